package com.briravio.portal.data.geo.gml;

/** A point-like geometry; each implementation writes one of the two coordinate views. */
public interface Point
extends Geometry, Coordinate
{
	default PointCoordinates asCoordinates() { return getCoordinates(); }
	default PointCoordinates getCoordinates() { return asCoordinates(); }
}
