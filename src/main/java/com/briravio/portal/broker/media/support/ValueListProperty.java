package com.briravio.portal.broker.media.support;

/**
 * A list of values, such as numbers kept as text.
 */
public class ValueListProperty extends ListProperty {

	public ValueListProperty(String name, boolean optional) {
		super(name, optional);
	}

	public MediaProperty copy() {
		return new ValueListProperty(name, optional);
	}
}
