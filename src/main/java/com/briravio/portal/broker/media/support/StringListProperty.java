package com.briravio.portal.broker.media.support;

/**
 * A list of strings, such as file names.
 */
public class StringListProperty extends ListProperty {

	public StringListProperty(String name, boolean optional) {
		super(name, optional);
	}

	public MediaProperty copy() {
		return new StringListProperty(name, optional);
	}
}
