/*
 * An immutable point whose coordinates are given directly rather than derived from a feature.
 */
package com.briravio.portal.presentation.render.location;

/**
 * A given point of the map.
 */
public class OffsetLocation extends Location {

	private final double x;

	private final double y;

	public OffsetLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
