/*
 * Growable envelope; each include call widens it to cover more positions.
 */
package com.briravio.portal.data.geo.gml;

/** An envelope that grows to include what it is given. */
public interface Box
{
	void includePoint(Coordinate p);
	void includeCoordinates(CoordinateSequence cs);
}
