/*
 * A test applied to each record of every clause in a query.
 */
package com.briravio.portal.engine.query;

import com.briravio.portal.broker.page.Page;

/**
 * A test on the records themselves, for every clause of a query.
 */
public interface RecordPredicate {

	boolean matches(Page record);
}
