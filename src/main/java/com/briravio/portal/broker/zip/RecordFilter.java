package com.briravio.portal.broker.zip;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.SelectionCriteria;

/**
 * Spatial test on record bounds, picked from the criteria type.
 */
abstract class RecordFilter {
	final SelectionCriteria filterType;

	RecordFilter(SelectionCriteria filterType) {
		this.filterType = filterType;
	}

	abstract boolean accepts(Bounds r);
}
