/*
 * A single float position with one, two or three axes.
 */
package com.briravio.portal.data.geo.gml;

/** One position; an absent y or z is NaN. */
public interface Coordinate
{
	float getX();
	float getY();
	float getZ();
	/** 1, 2 or 3. */
	int getDimension();
}
