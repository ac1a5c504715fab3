/*
 * Base of the bounds filters that JarArchiveBroker's query applies: it keeps the criteria, and
 * each subclass decides which Bounds pass.
 */
package com.briravio.portal.broker.zip;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.SelectionCriteria;

abstract class JarRecordFilter {
	final SelectionCriteria criteria;

	JarRecordFilter(SelectionCriteria criteria) {
		this.criteria = criteria;
	}

	abstract boolean accepts(Bounds r);
}
