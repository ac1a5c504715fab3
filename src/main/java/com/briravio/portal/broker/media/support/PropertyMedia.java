/*
 * Media whose code is parsed into MediaProperty objects plus a width and a height. Subclasses add
 * their properties and make copies through the copy constructor. setCode runs parse, which splits
 * the code at '&' and then at the first '=' of each pair, and hands each key to apply. setCode
 * drops the boolean that parse returns.
 */
package com.briravio.portal.broker.media.support;

import com.briravio.portal.broker.media.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * A media whose code is a list of parameters "key=value&amp;key=value" (values URL-encoded in
 * UTF-8). Each key fills the property of that name; "width" and "height" give the media's size.
 */
public abstract class PropertyMedia implements Element {

	protected String name;

	private final List<MediaProperty> properties = new ArrayList<MediaProperty>();

	/**
	 * Index 0 is the width, index 1 the height. getSize returns a new array, so callers cannot
	 * change these values.
	 */
	private final int[] size = new int[2];

	protected PropertyMedia() {
	}

	/**
	 * Same name and properties as the original, without values.
	 */
	protected PropertyMedia(PropertyMedia original) {
		// Only the name and empty copies of the properties are taken; the size of the copy starts
		// at 0 by 0.
		this.name = original.name;
		for (MediaProperty p : original.properties) {
			properties.add(p.copy());
		}
	}

	public String getName() {
		return name;
	}

	public void addProperty(MediaProperty property) {
		properties.add(property);
	}

	/**
	 * The property of that name, or null.
	 */
	public MediaProperty getProperty(String propertyName) {
		for (MediaProperty p : properties) {
			if (p.getName() != null && p.getName().equals(propertyName)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Width and height of the media, 0 when the code gives none.
	 */
	public int[] getSize() {
		return new int[] { size[0], size[1] };
	}

	public void setCode(String code) {
		parse(code);
	}

	/**
	 * Reads the parameters of a code; unknown keys are ignored. True when every property that is
	 * not optional got a value.
	 */
	public boolean parse(String text) {
		if (text != null) {
			int start = 0;
			// The <= handles an empty text and a trailing '&': "a=1&" reads "a=1", then an empty
			// pair, and then start passes the length and the loop stops.
			while (start <= text.length()) {
				int end = text.indexOf('&', start);
				if (end == -1) {
					end = text.length();
				}
				String pair = text.substring(start, end);
				int eq = pair.indexOf('=');
				// eq > 0 skips pairs without a key, such as "=5" or "flag"; the key is trimmed and
				// the value is not.
				if (eq > 0) {
					apply(pair.substring(0, eq).trim(), pair.substring(eq + 1));
				}
				start = end + 1;
			}
		}
		// Runs even for a null text. Properties set by an earlier code are not reset, so they
		// still count.
		for (MediaProperty p : properties) {
			if (!p.isOptional() && !p.isSet()) {
				return false;
			}
		}
		return true;
	}

	private void apply(String key, String value) {
		if (key.equals("width") || key.equals("height")) {
			try {
				// "width=12" stores 12 at index 0, and a repeated key overwrites it. The size keys
				// never reach a property of the same name.
				size[key.equals("width") ? 0 : 1] = Integer.parseInt(MediaProperty.decode(value).trim());
			} catch (NumberFormatException e) {
				// a size that is not a number stays 0
			}
			return;
		}
		MediaProperty p = getProperty(key);
		if (p != null) {
			p.setValue(value);
		}
	}
}
