/*
 * A container whose members are typed as LineString through getMember.
 */
package com.briravio.portal.data.geo.gml;

/** A collection of LineString members. */
public interface MultiLineString
extends GeometryContainer
{
	LineString getMember(int index);
}
