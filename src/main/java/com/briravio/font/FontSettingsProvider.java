package com.briravio.font;

/**
 * A font provider whose settings are given by getRenderer.
 */
public abstract class FontSettingsProvider extends FontProvider {

	public abstract FontSettings getRenderer(javax.a.c session);

	@Override
	public FontSettings getFontStyle(javax.a.c session) {
		return getRenderer(session);
	}
}
