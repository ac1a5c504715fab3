package com.briravio.portal.data.geo.gml;

/**
 * A geometry read from GML.
 */
public interface Geometry
{
	/**
	 * The type id: 0 Point, 1 LineString, 2 LinearRing, 3 Polygon, 4 Box, 6 MultiPoint,
	 * 7 MultiLineString, 8 MultiPolygon, 9 Circle, 10 Ellipse, 11 MultiCircle, 12 MultiEllipse,
	 * 13 Cylinder, 14 EllipticCylinder, 15 MultiCylinder, 16 MultiEllipticCylinder.
	 */
	int getTypeId();

	/** The box enclosing this geometry (a new object on each call). */
	Bounds getBounds();
}
