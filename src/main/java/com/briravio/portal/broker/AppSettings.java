/*
 * Declares the content broker. Each group of defaults calls the next name in a circle:
 * getResource, then getRecord, then getPage, then back to getResource. An implementation that
 * overrides no name of a group recurses until a StackOverflowError, and overriding any single name
 * breaks the circle. findTable is built on getCatalog alone.
 */
package com.briravio.portal.broker;

import com.briravio.portal.broker.page.Page;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.loader.Catalog;
import com.briravio.portal.loader.Table;

/**
 * The content broker: documents, records and the catalog of the content.
 * <p>
 * The brokers were written with several names for the same operation; each pair below forwards
 * one name to the other, so an implementation defines at least one name of each pair:
 * getCatalog / getHierarchy, getResource / getRecord / getPage, getDocument / loadXml.
 */
public interface AppSettings {

	default Catalog getCatalog() {
		return getHierarchy();
	}

	default Catalog getHierarchy() {
		return getCatalog();
	}

	/** The record of that name; CacheException(2) when there is none. */
	default Page getResource(String name) throws CacheException {
		return getRecord(name);
	}

	default Page getRecord(String name) throws CacheException {
		return getPage(name);
	}

	default Page getPage(String name) throws CacheException {
		return getResource(name);
	}

	/** Fills the query's result builder and returns it. */
	ResultBuilder query(Query query) throws CacheException;

	/** The document of that name; CacheException(2) when there is none, 7 when it cannot be read. */
	default Document getDocument(String name) throws CacheException {
		return loadXml(name);
	}

	default Document loadXml(String name) throws CacheException {
		return getDocument(name);
	}

	/**
	 * The catalog table of a name: the number before its first '-' ("12-abc" is in table 12).
	 * CacheException(2) when there is no name, the name has no such number or the catalog no such table.
	 */
	default Table findTable(String name) throws CacheException {
		// pos > 0 needs at least one character before the dash; "abc" gives -1, "-5" gives 0, and
		// both fail.
		int pos = (name == null) ? -1 : name.indexOf('-');
		Table t = null;
		// Example: "12-abc" gives pos 2, so table 12 is looked up. A prefix that is not a number
		// ("ab-c") or is too big for an int throws NumberFormatException, which is dropped, so
		// those names also end in code 2.
		try {
			// A null catalog leaves t null, which also leads to code 2.
			if (pos > 0 && getCatalog() != null)
				t = getCatalog().getTable(Integer.parseInt(name.substring(0, pos)));
		} catch (NumberFormatException e) {
		}
		if (t == null)
			throw new CacheException(2);
		return t;
	}
}
