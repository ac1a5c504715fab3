/*
 * A query's found records, read through a fresh iterator.
 */
package com.briravio.portal.broker.result;

/**
 * Records found by a query.
 */
public interface Results {

	ResultIterator iterator();
}
