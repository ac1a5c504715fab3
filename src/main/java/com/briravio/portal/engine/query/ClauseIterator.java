/*
 * A forward cursor over a query's clause array, made by Query.getClauses. Calling next past the
 * end throws ArrayIndexOutOfBoundsException.
 */
package com.briravio.portal.engine.query;

/**
 * Walks the clauses of a query in order.
 */
public class ClauseIterator {
	private final QueryClause[] clauses;
	private int next = 0;

	ClauseIterator(QueryClause[] clauses) {
		this.clauses = clauses;
	}

	public boolean hasNext() {
		return next < clauses.length;
	}

	public QueryClause next() {
		return clauses[next++];
	}
}
