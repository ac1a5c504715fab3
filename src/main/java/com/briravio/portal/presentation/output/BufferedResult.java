/*
 * Wraps a StringBuffer given by the caller, not a copy, so text appended later shows in getText;
 * StyleResult adds layers and a view box.
 */
package com.briravio.portal.presentation.output;

import com.briravio.portal.presentation.Style;
import com.briravio.portal.presentation.style.ComputedStyle;

/**
 * A computed style whose text is held in a buffer.
 */
public class BufferedResult implements ComputedStyle, Style {

	protected final StringBuffer buffer;

	public BufferedResult(StringBuffer buffer) {
		this.buffer = buffer;
	}

	public Style getStyle() {
		// The result is its own style, which a ComputedStyle user receives through this call.
		return this;
	}

	public String getText() {
		return buffer.toString();
	}

	public StringBuffer getBuffer() {
		return buffer;
	}

	/**
	 * The text, so that a result written as an object gives its text.
	 */
	public String toString() {
		return getText();
	}
}
