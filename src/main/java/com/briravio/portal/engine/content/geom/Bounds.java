/*
 * An immutable axis-aligned box for a record, with its type and the two tests that
 * SelectionCriteria uses.
 */
package com.briravio.portal.engine.content.geom;

/**
 * The bounds of a record: the box (x1, y1)-(x2, y2) with x1 <= x2 and y1 <= y2, and its type
 * (TYPE_POINT when the record is a single point).
 */
public class Bounds {
	public static final int TYPE_BOX = 1;
	public static final int TYPE_POINT = 2;

	private final int type;
	private final double x1, y1, x2, y2;

	public Bounds(int type, double x1, double y1, double x2, double y2) {
		this.type = type;
		// The corners are sorted so x1 <= x2 and y1 <= y2: Bounds(1, 10, 0, 0, 20) stores x 0..10
		// and y 0..20. A NaN coordinate makes contains and sameAs false.
		this.x1 = Math.min(x1, x2);
		this.x2 = Math.max(x1, x2);
		this.y1 = Math.min(y1, y2);
		this.y2 = Math.max(y1, y2);
	}

	public int getType() {
		return type;
	}

	public double getX1() {
		return x1;
	}

	public double getY1() {
		return y1;
	}

	public double getX2() {
		return x2;
	}

	public double getY2() {
		return y2;
	}

	/** True when the other box lies inside this one (edges included). */
	public boolean contains(Bounds b) {
		return b.x1 >= x1 && b.x2 <= x2 && b.y1 >= y1 && b.y2 <= y2;
	}

	public boolean sameAs(Bounds b) {
		// The type is not compared, and the coordinates must be exactly equal doubles.
		return b.x1 == x1 && b.x2 == x2 && b.y1 == y1 && b.y2 == y2;
	}
}
