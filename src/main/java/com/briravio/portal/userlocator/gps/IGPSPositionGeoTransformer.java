/*
 * Implementers change the given position itself, toward the system that to() names.
 */
package com.briravio.portal.userlocator.gps;

/**
 * Changes a GPS position in place into the map's coordinates.
 */
public interface IGPSPositionGeoTransformer {

	void transform(GPSPosition position);

	/**
	 * The target coordinate system.
	 */
	String to();
}
