/*
 * Integer media parameter that is 0 until read.
 */
package com.briravio.portal.broker.media.support;

/**
 * An integer property; a value that is not a number reads as 0.
 */
public class IntProperty extends MediaProperty {

	private int value = 0;

	public IntProperty(String name, boolean optional) {
		super(name, optional);
	}

	protected void read(String v) {
		try {
			// The value is decoded, then trimmed, so "%2042" and " 42" both give 42; "4.2" or a
			// value beyond the int range gives 0.
			value = Integer.parseInt(decode(v).trim());
		} catch (NumberFormatException e) {
			value = 0;
		}
	}

	public int getValue() {
		return value;
	}

	public MediaProperty copy() {
		// The copy starts at 0 and is not set.
		return new IntProperty(name, optional);
	}
}
