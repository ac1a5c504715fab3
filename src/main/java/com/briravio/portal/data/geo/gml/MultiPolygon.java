/*
 * A container whose members are typed as Polygon through getMember.
 */
package com.briravio.portal.data.geo.gml;

/** A collection of Polygon members. */
public interface MultiPolygon
extends GeometryContainer
{
	Polygon getMember(int index);
}
