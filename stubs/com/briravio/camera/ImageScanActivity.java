// Stand-in for the image-recognition (augmented reality) scan activity; its camera engine is not
// available here. It recognises nothing: it ends at once with RESULT_CANCELED, so the player
// reloads its page.
package com.briravio.camera;

import android.app.Activity;
import android.os.Bundle;

public class ImageScanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
