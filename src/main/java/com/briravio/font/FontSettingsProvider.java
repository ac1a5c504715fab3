package com.briravio.font;

/**
 * A font provider whose settings are given by getRenderer.
 */
public abstract class FontSettingsProvider extends FontProvider {

	public abstract FontSettings getRenderer(javax.servlet.ServletContext session);

	@Override
	public FontSettings getFontStyle(javax.servlet.ServletContext session) {
		return getRenderer(session);
	}
}
