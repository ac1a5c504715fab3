/*
 * The declaration order defines the steps FontSettings moves through.
 */
package com.briravio.font;

/**
 * The three text sizes of the pages, from the smallest. The body class of a page is
 * "fontSize_" followed by the name.
 */
public enum FontSize {
	M, L, XL;

	/**
	 * For example, XL gives "fontSize_XL".
	 */
	public String getBodyClass() {
		return "fontSize_" + name();
	}
}
