/*
 * Always answers 0 for both coordinates, holding no state.
 */
package com.briravio.portal.presentation.render.location;

/**
 * The origin of the map's coordinates, (0, 0).
 */
public class OriginLocation extends Location {

	public double getX() {
		return 0;
	}

	public double getY() {
		return 0;
	}
}
