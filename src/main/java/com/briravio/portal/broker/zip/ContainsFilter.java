/*
 * Bounds filter that ZipArchiveBroker builds for CONTAINS criteria; it accepts bounds when the
 * criteria's matchesContains test passes.
 */
package com.briravio.portal.broker.zip;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.SelectionCriteria;

class ContainsFilter extends RecordFilter {

	ContainsFilter(SelectionCriteria criteria) {
		super(criteria);
	}

	@Override
	boolean accepts(Bounds r) {
		return criteria.matchesContains(r);
	}

}
