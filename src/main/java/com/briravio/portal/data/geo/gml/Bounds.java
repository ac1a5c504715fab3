/*
 * Axis-aligned envelope of a geometry, read as float minimum and maximum per axis.
 */
package com.briravio.portal.data.geo.gml;

/** An envelope: the minimum and maximum corners (a sequence of those two coordinates). */
public interface Bounds
extends CoordinateSequence
{
	float getMinX();
	float getMinY();
	float getMaxX();
	float getMaxY();
	/** The box view, through which the envelope is grown. */
	Box asCoordinates();
}
