/*
 * Pairs one table with an optional document filter for a query.
 */
package com.briravio.portal.engine.query;

import com.briravio.portal.loader.Table;

/**
 * One table asked for by a query, with an optional filter on its documents.
 */
public class QueryClause {
	private final Table table;
	private final ValueFilter filter;

	public QueryClause(Table table, ValueFilter filter) {
		this.table = table;
		this.filter = filter;
	}

	public Table getTable() {
		return table;
	}

	public int getTableId() {
		// The id is read from the table, so a clause needs a non-null table.
		return table.getId();
	}

	/** The filter on the documents, or null to take every record. */
	public ValueFilter getValueFilter() {
		return filter;
	}
}
