/*
 * Pairs a style id with its factory; loadResources registers non-null factories.
 */
package com.briravio.portal.presentation;

public class StyleBinding {
	protected int styleId;
	protected StyleFactory style;
	
	public StyleBinding (final int styleId, final StyleFactory style) {
		this.styleId = styleId;
		this.style = style;
	}
}
