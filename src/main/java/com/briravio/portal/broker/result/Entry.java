/*
 * Pairs a document with the index of the item to draw. The index is an Integer so that null can
 * mean no item.
 */
package com.briravio.portal.broker.result;

import com.briravio.portal.data.model.Document;

/**
 * A document of a result, with the index of the item of it to draw (null for none).
 */
public class Entry implements Item {
	private final Document document;
	private final Integer index;

	public Entry(Document document, Integer index) {
		this.document = document;
		this.index = index;
	}

	public Document getDocument() {
		return document;
	}

	public Integer getIndex() {
		return index;
	}
}
