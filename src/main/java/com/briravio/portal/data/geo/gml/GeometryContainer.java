/*
 * A geometry holding indexed members, read through size and get(index).
 */
package com.briravio.portal.data.geo.gml;

/** A geometry made of member geometries. */
public interface GeometryContainer
extends Geometry
{
	int size();
	Geometry get(int index);
}
