// Stand-in for the openFrameworks base activity (it hosts the native GL engine, not available here).
// It only reads the launch intent's extras for its subclasses; no native view is created.
package cc.midevia;

import android.app.Activity;

import java.io.Serializable;

public abstract class OFActivity extends Activity {

	public String getExtra(String key) {
		return getIntent().getStringExtra(key);
	}

	public Serializable getExtraSerializable(String key) {
		return getIntent().getSerializableExtra(key);
	}

	public float getExtraFloat(String key) {
		return getIntent().getFloatExtra(key, 0.0f);
	}

	public boolean getExtraBoolean(String key) {
		return getIntent().getBooleanExtra(key, false);
	}

	/**
	 * The native engine takes paths as they are here.
	 */
	public String fixPath(String path) {
		return path;
	}
}
