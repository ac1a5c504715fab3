/*
 * Exposes a geometry's single writable position to the coordinate reader.
 */
package com.briravio.portal.data.geo.gml;

/** A geometry whose position can be read and set as a single coordinate. */
public interface CoordinateSource
{
	PointCoordinates asCoordinates();
}
