/*
 * Base of one named media parameter. setValue hands the raw, still URL-encoded value to the
 * subclass's read and then marks the property set. PropertyMedia.parse checks that mark for the
 * properties that are not optional. copy makes an unset property of the same name and kind.
 */
package com.briravio.portal.broker.media.support;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * One named parameter of a PropertyMedia, filled from the media code. An optional property may be
 * missing from the code.
 */
public abstract class MediaProperty {

	protected final String name;

	protected final boolean optional;

	/**
	 * Once true it stays true; only a copy starts unset again.
	 */
	protected boolean set = false;

	protected MediaProperty(String name, boolean optional) {
		this.name = name;
		this.optional = optional;
	}

	public String getName() {
		return name;
	}

	public boolean isOptional() {
		return optional;
	}

	public boolean isSet() {
		return set;
	}

	/**
	 * Takes the value given for this property in the media code, still URL-encoded.
	 */
	public void setValue(String value) {
		read(value);
		// Marked set even when read fell back to a default, so a value such as "x" for a number
		// still counts as given.
		set = true;
	}

	protected abstract void read(String value);

	/**
	 * A property of the same name and kind, without value.
	 */
	public abstract MediaProperty copy();

	/**
	 * Decodes one URL-encoded (UTF-8) value; a malformed one is kept as it is.
	 */
	static String decode(String value) {
		try {
			// Besides %xx escapes, '+' becomes a space. A broken escape such as "%zz" throws
			// IllegalArgumentException, and the raw value is kept.
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		} catch (IllegalArgumentException e) {
			return value;
		}
	}
}
