/*
 * The ordered link list of a document. XmlReader adds cells in file order and keeps the list's
 * attribute as text.
 */
package com.briravio.portal.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of links of a document, in content order, with the attribute text of the list.
 */
public class CellList {
	private final List<Cell> cells = new ArrayList<Cell>();
	private final String attribute;

	public CellList(String attribute) {
		this.attribute = attribute;
	}

	public void add(Cell cell) {
		cells.add(cell);
	}

	public int size() {
		return cells.size();
	}

	/**
	 * An index out of range throws IndexOutOfBoundsException.
	 */
	public Cell get(int i) {
		return cells.get(i);
	}

	public String getAttribute() {
		return attribute;
	}
}
