package com.briravio.portal.engine.result;

import com.briravio.portal.broker.page.Page;
import com.briravio.portal.broker.result.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The records found in one table, in the order they were added, and the entries added with them.
 */
public class ResultSet {
	final List<Page> pages = new ArrayList<Page>();
	final List<Entry> entries = new ArrayList<Entry>();

	public void add(Page page) {
		pages.add(page);
	}

	public void add(Entry entry) {
		entries.add(entry);
	}
}
