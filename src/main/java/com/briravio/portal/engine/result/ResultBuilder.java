/*
 * Collects query results into a tree of builders, each with at most one result set made on demand.
 * Iteration flattens the tree depth first, each builder's own set before its children.
 */
package com.briravio.portal.engine.result;

import com.briravio.portal.broker.page.Page;
import com.briravio.portal.broker.result.Entry;
import com.briravio.portal.broker.result.EntryIterator;
import com.briravio.portal.broker.result.ResultIterator;
import com.briravio.portal.broker.result.Results;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The results of a query: its own result set and the builders under it (one a table). Iterating
 * walks its own set first, then each builder in order.
 */
public class ResultBuilder implements Results {
	private final int tableId;
	private ResultSet resultSet = null;
	/**
	 * The child list is given this builder as its owner.
	 */
	private final ResultBuilderList builders = new ResultBuilderList(this);

	/** The top builder of a query. */
	public ResultBuilder() {
		this(-1);
	}

	public ResultBuilder(int tableId) {
		this.tableId = tableId;
	}

	/** The table of this builder, -1 for the top builder of a query. */
	public int getTableId() {
		return tableId;
	}

	public ResultBuilderList getBuilders() {
		return builders;
	}

	/** The result set of this builder, made on first use. */
	public ResultSet getResultSet() {
		if (resultSet == null)
			resultSet = new ResultSet();
		return resultSet;
	}

	private void collect(List<ResultSet> sets) {
		// A builder that never asked for its set adds nothing, and collect does not create one.
		if (resultSet != null)
			sets.add(resultSet);
		for (ResultBuilder b : builders.builders)
			b.collect(sets);
	}

	@Override
	public ResultIterator iterator() {
		List<ResultSet> sets = new ArrayList<ResultSet>();
		collect(sets);
		// Pages are copied into one list when iterator() is called. A top set [A], child b1 [B, C]
		// with its own child [D], then child b2 [E] gives A, B, C, D, E. Pages added later are not
		// seen by that iterator.
		List<Page> all = new ArrayList<Page>();
		for (ResultSet s : sets)
			all.addAll(s.pages);
		final Iterator<Page> it = all.iterator();
		return new ResultIterator() {
			public boolean hasNext() {
				return it.hasNext();
			}

			public Page next() {
				return it.next();
			}
		};
	}

	/** The entries to draw item by item: none, as result sets hold whole records only. */
	public EntryIterator entryIterator() {
		// hasNext is always false, and next always throws NoSuchElementException.
		return new EntryIterator() {
			public boolean hasNext() {
				return false;
			}

			public Entry next() {
				throw new NoSuchElementException();
			}
		};
	}
}
