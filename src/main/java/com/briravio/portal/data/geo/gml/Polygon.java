/*
 * An area geometry bounded by an exterior linear ring.
 */
package com.briravio.portal.data.geo.gml;

public interface Polygon
extends Geometry
{
	/** The ring read from {@code outerBoundaryIs}. */
	LinearRing getExteriorRing();
}
