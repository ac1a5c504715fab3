/*
 * A container whose members are typed as Point through getMember.
 */
package com.briravio.portal.data.geo.gml;

/** A collection of Point members. */
public interface MultiPoint
extends GeometryContainer
{
	Point getMember(int index);
}
