/*
 * An immutable int holder; XmlCatalogLoader makes one for each id of a row element.
 */
package com.briravio.portal.model.table;

/**
 * A cell of a catalog table's grid: the number it holds (e.g. the attribute a choice reads).
 */
public class Row {
	private final int id;

	public Row(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
