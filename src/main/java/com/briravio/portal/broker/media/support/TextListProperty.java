package com.briravio.portal.broker.media.support;

/**
 * A list of texts, such as legends.
 */
public class TextListProperty extends ListProperty {

	public TextListProperty(String name, boolean optional) {
		super(name, optional);
	}

	public MediaProperty copy() {
		return new TextListProperty(name, optional);
	}
}
