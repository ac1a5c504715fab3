/*
 * At construction, loads each document that a link list names through the app settings. Keeps them
 * as a fixed, indexed list together with the owner id.
 */
package com.briravio.common.data.query;

import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.data.model.CellList;
import com.briravio.portal.data.model.Document;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents named by one link list of a page, loaded in the order of the list. The id of the
 * page that owns the list is kept as the "from" value of the item links.
 */
public class ListQuery {

	private final String from;
	/**
	 * A raw list of Document; get() casts each element back, and the constructor adds only
	 * documents.
	 */
	private final List documents = new ArrayList();

	/**
	 * A null list gives an empty query; a link whose document cannot be loaded is left out.
	 */
	public ListQuery(String ownerId, CellList links, AppSettings settings) {
		this.from = ownerId;
		// The null check sits in the loop condition, so a null list runs no iterations.
		for (int i = 0; links != null && i < links.size(); i++) {
			try {
				Document document = settings.getDocument(links.get(i).getId());
				if (document != null) {
					documents.add(document);
				}
			} catch (CacheException e) {
				// A cache failure only prints the stack trace and skips that link while the rest
				// still load. As a result, indexes here may not match the positions in the link
				// list.
				e.printStackTrace();
			}
		}
	}

	public int size() {
		return documents.size();
	}

	public Document get(int index) {
		return (Document) documents.get(index);
	}

	public String getFrom() {
		return from;
	}
}
