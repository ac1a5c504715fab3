// Stand-in for the GL surface that binds a GlesView to the engine's configuration (OpenGL ES engine,
// not available here). It only keeps the two.
package com.briravio.android.gles;

public class GlesSurface {

	final GlesView view;
	final Object config;

	public GlesSurface(GlesView view, Object config) {
		this.view = view;
		this.config = config;
	}
}
