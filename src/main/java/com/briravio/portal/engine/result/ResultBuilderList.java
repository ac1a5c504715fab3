/*
 * Groups result builders under one owner: get finds or creates the builder of a table id, and add
 * merges builders coming from other brokers, keeping each once and in the order first seen.
 */
package com.briravio.portal.engine.result;

import java.util.ArrayList;
import java.util.List;

/**
 * The builders under a result builder: one a table, plus the results of other brokers merged in.
 */
public class ResultBuilderList {
	final List<ResultBuilder> builders = new ArrayList<ResultBuilder>();
	private final ResultBuilder owner;

	ResultBuilderList(ResultBuilder owner) {
		this.owner = owner;
	}

	/** The builder of the table, made on first use. */
	public ResultBuilder get(int tableId) {
		// A linear scan by table id, so repeated calls for one id return the same builder.
		for (ResultBuilder b : builders)
			if (b.getTableId() == tableId)
				return b;
		ResultBuilder b = new ResultBuilder(tableId);
		builders.add(b);
		return b;
	}

	/**
	 * Merges the results of another broker. Brokers fill the builder of the query they are given,
	 * so the owner itself, or a builder already held, adds nothing.
	 */
	public void add(ResultBuilder builder) {
		if (builder != owner && !builders.contains(builder))
			builders.add(builder);
	}
}
