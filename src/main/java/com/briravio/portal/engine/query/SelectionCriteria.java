/*
 * Holds a comparison type and a non-null box; each matches method applies one type's test to a
 * record's bounds.
 */
package com.briravio.portal.engine.query;

import com.briravio.portal.engine.content.geom.Bounds;

/**
 * The spatial part of a query: a box, and how a record's bounds must relate to it.
 */
public class SelectionCriteria {
	/** The record's bounds are the box. */
	public static final int EQUAL = 0;
	/** The record's bounds lie inside the box. */
	public static final int BOUND = 1;
	/** The record's bounds contain the box (e.g. the areas around a point). */
	public static final int CONTAINS = 2;

	private final int type;
	private final Bounds box;

	public SelectionCriteria(int type, Bounds box) {
		this.type = type;
		this.box = box;
	}

	public int getType() {
		return type;
	}

	public boolean matchesEqual(Bounds r) {
		return box.sameAs(r);
	}

	public boolean matchesBound(Bounds r) {
		// With box (0,0)-(10,10), a record at (2,2)-(3,3) passes this test, while matchesContains
		// fails unless the record covers the whole box.
		return box.contains(r);
	}

	public boolean matchesContains(Bounds r) {
		return r.contains(box);
	}
}
