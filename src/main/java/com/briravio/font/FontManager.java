/*
 * Wraps one FontSettings for the web view's JavaScript. The three annotated setters can be called
 * from page script. increase and decrease lack the annotation, so they are called only from Java.
 */
package com.briravio.font;

import android.webkit.JavascriptInterface;

/**
 * The "fontManager" object of the pages: the size links of the pages and the A+/A- items of
 * the menu change the font settings it holds.
 */
public class FontManager {
	/**
	 * Created here and never replaced, so getSettings always returns the same object.
	 */
	private final FontSettings settings = new FontSettings();

	public FontSettings getSettings() {
		return settings;
	}

	@JavascriptInterface
	public void setFontSizeM() {
		settings.setFontSize(FontSize.M);
	}

	@JavascriptInterface
	public void setFontSizeL() {
		settings.setFontSize(FontSize.L);
	}

	@JavascriptInterface
	public void setFontSizeXL() {
		settings.setFontSize(FontSize.XL);
	}

	public void increase() {
		settings.increase();
	}

	public void decrease() {
		settings.decrease();
	}
}
