/*
 * Backs the Catalog interface with a LinkedHashMap from id to table, filled through add; lookups
 * by id are direct and getTables scans every table.
 */
package com.briravio.portal.loader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A catalog held in memory: its tables by id, in the order they were added.
 */
public class TableCatalog extends AbstractHierarchy {
	private final int rootId;
	private final int level;
	/**
	 * Adding a table whose id is present replaces it but keeps its first position, as
	 * LinkedHashMap keeps insertion order.
	 */
	private final Map<Integer, Table> tables = new LinkedHashMap<Integer, Table>();

	public TableCatalog(int rootId, int level) {
		this.rootId = rootId;
		this.level = level;
	}

	public void add(Table table) {
		tables.put(table.getId(), table);
	}

	@Override
	public Table getTable(int id) {
		return tables.get(id);
	}

	@Override
	public Table[] getTables(int level) {
		// A new array on each call, empty when no table has that level.
		List<Table> list = new ArrayList<Table>();
		for (Table t : tables.values())
			if (t.getLevel() == level)
				list.add(t);
		return list.toArray(new Table[list.size()]);
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public int[] getParentIds(int partitionId) {
		Table t = tables.get(partitionId);
		// Null for an unknown id; a known table gives its parent ids as held.
		return t == null ? null : t.getParentIds();
	}

	@Override
	public int getRootId() {
		return rootId;
	}
}
