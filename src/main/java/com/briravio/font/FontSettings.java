/*
 * Holds the current FontSize under the object's lock and steps it through the enum's declaration
 * order.
 */
package com.briravio.font;

/**
 * The text size chosen for the pages. One object is shared by the player and every session.
 */
public class FontSettings {
	private FontSize fontSize = FontSize.M;

	public synchronized FontSize getFontSize() {
		return fontSize;
	}

	public synchronized void setFontSize(FontSize size) {
		fontSize = size;
	}

	/**
	 * The class the page body takes for the current size, e.g. "fontSize_L".
	 */
	public String getBodyClass() {
		// Not synchronized itself, but it reads the size through the locked getter.
		return getFontSize().getBodyClass();
	}

	/**
	 * One size up; the largest size stays.
	 */
	public synchronized void increase() {
		// Bound check on the ordinal: from XL nothing changes, and from M the size becomes L.
		if (fontSize.ordinal() < FontSize.values().length - 1)
			fontSize = FontSize.values()[fontSize.ordinal() + 1];
	}

	/**
	 * One size down; the smallest size stays.
	 */
	public synchronized void decrease() {
		// From M nothing changes, and from XL the size becomes L.
		if (fontSize.ordinal() > 0)
			fontSize = FontSize.values()[fontSize.ordinal() - 1];
	}
}
