/*
 * Bounds filter that ZipArchiveBroker builds for BOUND criteria; it accepts bounds when the
 * criteria's matchesBound test passes.
 */
package com.briravio.portal.broker.zip;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.SelectionCriteria;

class BoundFilter extends RecordFilter {

	BoundFilter(SelectionCriteria criteria) {
		super(criteria);
	}

	@Override
	boolean accepts(Bounds r) {
		return criteria.matchesBound(r);
	}

}
