/*
 * An immutable description of a query, plus the one ResultBuilder its results go into. The
 * clauses, criteria and predicate are fixed at construction. The builder is created with the
 * query, and every call returns that same builder.
 */
package com.briravio.portal.engine.query;

import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.loader.Table;

/**
 * A query on the records of some tables: one clause a table, an optional spatial criteria and an
 * optional predicate on the records. The brokers fill its result builder, one result set a table.
 */
public class Query {
	private final QueryClause[] clauses;
	private final SelectionCriteria criteria;
	private final RecordPredicate predicate;
	private final ResultBuilder results = new ResultBuilder();

	public Query(QueryClause[] clauses, SelectionCriteria criteria, RecordPredicate predicate) {
		// The array is kept as given, not copied.
		this.clauses = clauses;
		this.criteria = criteria;
		this.predicate = predicate;
	}

	public int getClauseCount() {
		return clauses.length;
	}

	public ClauseIterator getClauses() {
		return new ClauseIterator(clauses);
	}

	/** The tables of the clauses, in clause order. */
	public Table[] getTables() {
		// A new array is built on each call, filled from the clauses in order; a null clause
		// throws here.
		Table[] t = new Table[clauses.length];
		for (int i = 0; i < clauses.length; i++)
			t[i] = clauses[i].getTable();
		return t;
	}

	public SelectionCriteria getCriteria() {
		return criteria;
	}

	public RecordPredicate getPredicate() {
		return predicate;
	}

	public ResultBuilder getResultBuilder() {
		return results;
	}
}
