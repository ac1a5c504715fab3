/*
 * Property with a null name, which getProperty never matches. It is optional, so parse never fails
 * because of it.
 */
package com.briravio.portal.broker.media.support;

/**
 * A placeholder property without name: no key of a code fills it.
 */
public class EmptyProperty extends MediaProperty {

	public EmptyProperty() {
		super(null, true);
	}

	protected void read(String value) {
	}

	public MediaProperty copy() {
		return new EmptyProperty();
	}
}
