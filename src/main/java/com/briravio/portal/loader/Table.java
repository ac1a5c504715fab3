package com.briravio.portal.loader;

/**
 * A table of the catalog: records whose names start with "<id>-" are filed under it. Its type
 * codes are the template ids its documents are drawn with, the first one being the main one.
 */
public class Table {
	private final int id;
	private final int level;
	private final int[] parentIds;
	private final int[] typeCodes;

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
}
