package com.briravio.portal.data.geo.gml;

/** A single position that the {@code <coordinates>} reader fills. */
public interface PointCoordinates
extends Coordinate
{
	/** Pass Float.NaN for an absent y or z. */
	void setCoordinates(float x, float y, float z);
}
