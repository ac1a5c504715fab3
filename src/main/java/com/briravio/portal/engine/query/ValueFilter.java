/*
 * A document-level test; a clause without one keeps every record.
 */
package com.briravio.portal.engine.query;

import com.briravio.portal.data.model.Document;

/**
 * A test on the document of a record, for the records of one query clause.
 */
public interface ValueFilter {

	boolean matches(Document document);
}
