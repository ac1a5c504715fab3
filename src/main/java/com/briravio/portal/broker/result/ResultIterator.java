/*
 * Iterates over the records of a result; call hasNext before next.
 */
package com.briravio.portal.broker.result;

import com.briravio.portal.broker.page.Page;

public interface ResultIterator {

	boolean hasNext();

	Page next();
}
