/*
 * A geometry that is itself a coordinate, with a settable position view.
 */
package com.briravio.portal.data.geo.gml;

/** A point-like geometry. */
public interface Point
extends Geometry, Coordinate
{
	PointCoordinates asCoordinates();
}
