/*
 * The immutable value of one attribute; XmlReader stores the element text here, which may be
 * empty.
 */
package com.briravio.portal.data.model;

/**
 * A value attribute of a document.
 */
public class PoiAttribute {
	private final String value;

	public PoiAttribute(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
