/*
 * Holds pages in insertion order and exposes them as Results. The iterator walks the live list, so
 * adding a page while iterating makes the next call throw ConcurrentModificationException.
 */
package com.briravio.portal.data.collection;

import com.briravio.portal.broker.page.Page;
import com.briravio.portal.broker.result.ResultIterator;
import com.briravio.portal.broker.result.Results;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Records gathered by hand, in the order they were added, as results a layer can show.
 */
public class NodeList implements Results {
	/**
	 * Duplicates and nulls are kept as given.
	 */
	private final List<Page> pages = new ArrayList<Page>();

	public void add(Page page) {
		pages.add(page);
	}

	@Override
	public ResultIterator iterator() {
		final Iterator<Page> it = pages.iterator();
		return new ResultIterator() {
			public boolean hasNext() {
				return it.hasNext();
			}

			public Page next() {
				return it.next();
			}
		};
	}
}
