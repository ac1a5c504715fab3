/*
 * Built by XmlCatalogLoader, which passes id, level, parents and templates to the constructor and
 * sets the grid and selection afterwards through the package-private setters. Getters return the
 * stored arrays themselves, so a caller's changes show in the table.
 */
package com.briravio.portal.loader;

import com.briravio.portal.model.table.Row;

/**
 * A table of the catalog: records whose names start with "<id>-" are filed under it. Its type
 * codes are the template ids its documents are drawn with, the first one being the main one.
 * A table may also hold a grid of numbers (rows of cells) and a selection of row indexes, which the
 * pages drawn with it read.
 */
public class Table {
	private final int id;
	private final int level;
	private final int[] parentIds;
	private final int[] typeCodes;
	private Row[][] rows = null;
	private int[] selection = null;

	public Table(int id, int level, int[] parentIds, int[] typeCodes) {
		this.id = id;
		this.level = level;
		this.parentIds = parentIds;
		this.typeCodes = typeCodes;
	}

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public int[] getParentIds() {
		return parentIds;
	}

	public int[] getTypeCodes() {
		return typeCodes;
	}

	/** The grid, or null when the table has none. */
	public Row[][] getRows() {
		return rows;
	}

	/**
	 * Package-private, so only code of the loader package can give a table its grid.
	 */
	void setRows(Row[][] rows) {
		this.rows = rows;
	}

	/** The selected row indexes, or null. */
	public int[] getSelection() {
		return selection;
	}

	void setSelection(int[] selection) {
		this.selection = selection;
	}

	/** The cell at that row and column, or null when the grid has none there. */
	public Row getRow(int row, int column) {
		// Each row's length is checked on its own, so ragged grids work: with rows of 2 and 3
		// cells, getRow(0, 2) is null and getRow(1, 2) the third cell.
		if (rows == null || row < 0 || row >= rows.length || column < 0 || column >= rows[row].length)
			return null;
		return rows[row][column];
	}
}
