package com.briravio.font;

/**
 * Context listener that puts the font settings of a context under FontKeys.SETTINGS.
 */
public abstract class FontProvider implements javax.a.e {

	public abstract FontSettings getFontStyle(javax.a.c session);

	@Override
	public void a(javax.a.d event) {
		javax.a.c context = event.a();
		context.a(FontKeys.SETTINGS, getFontStyle(context));
	}
}
