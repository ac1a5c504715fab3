/*
 * Supplies positions for a follow mode, names a geo target, and can be stopped.
 */
package com.briravio.portal.userlocator;

/**
 * Gives the user's recent positions.
 */
public interface PositionProvider {

	PositionBuffer getPositions(int followMode);

	String getGeoTarget();

	void stop();
}
