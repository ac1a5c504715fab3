/*
 * A text-kind attribute. getText returns the same string as getValue, so the kind is carried only
 * by the subclass type.
 */
package com.briravio.portal.data.model;

/**
 * A text attribute of a document (kind="text" in the content).
 */
public class PoiTextAttribute extends PoiAttribute {

	public PoiTextAttribute(String text) {
		super(text);
	}

	public String getText() {
		return getValue();
	}
}
