// Stand-in for the augmented-reality GL view (OpenGL ES engine, not available here).
package com.briravio.android.gles;

import android.content.Context;

public class AugmentedRealityGlView extends GlesView {

	public AugmentedRealityGlView(Context context) {
		super(context);
	}
}
