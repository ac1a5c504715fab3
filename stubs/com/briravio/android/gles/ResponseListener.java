// Stand-in for the GL engine's request callback (OpenGL ES engine, not available here).
package com.briravio.android.gles;

public interface ResponseListener {

	void onResponse(String response);
}
