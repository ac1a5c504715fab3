/*
 * Indexed positions, with each axis read separately by index.
 */
package com.briravio.portal.data.geo.gml;

/** A list of positions kept per axis. */
public interface CoordinateSequence
{
	int size();
	int getDimension();
	float getX(int index);
	float getY(int index);
	float getZ(int index);
}
