/*
 * Collects pages in the order add receives them; duplicates are kept and nothing is removed.
 */
package com.briravio.portal.engine.result;

import com.briravio.portal.broker.page.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * The records found in one table, in the order they were added.
 */
public class ResultSet {
	final List<Page> pages = new ArrayList<Page>();

	public void add(Page page) {
		pages.add(page);
	}
}
