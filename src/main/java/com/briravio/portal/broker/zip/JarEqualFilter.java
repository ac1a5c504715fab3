/*
 * Bounds filter that JarArchiveBroker builds for EQUAL criteria; it accepts bounds when the
 * criteria's matchesEqual test passes.
 */
package com.briravio.portal.broker.zip;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.SelectionCriteria;

class JarEqualFilter extends JarRecordFilter {

	JarEqualFilter(SelectionCriteria criteria) {
		super(criteria);
	}

	@Override
	boolean accepts(Bounds r) {
		return criteria.matchesEqual(r);
	}

}
