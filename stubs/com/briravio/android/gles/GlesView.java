// Stand-in for the GL view of the map/augmented-reality engine (OpenGL ES, not available here).
package com.briravio.android.gles;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GlesView extends GLSurfaceView {

	public GlesView(Context context) {
		super(context);
	}
}
