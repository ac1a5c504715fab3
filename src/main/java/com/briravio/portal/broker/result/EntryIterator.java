/*
 * Iterates over the entries of a result; call hasNext before next.
 */
package com.briravio.portal.broker.result;

public interface EntryIterator {

	boolean hasNext();

	Entry next();
}
