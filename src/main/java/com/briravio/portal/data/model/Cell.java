/*
 * An immutable link target that holds only the id of the linked document.
 */
package com.briravio.portal.data.model;

/**
 * One link of a document: the id of the linked document.
 */
public class Cell {
	private final String id;

	public Cell(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
