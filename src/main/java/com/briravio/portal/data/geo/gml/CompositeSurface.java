package com.briravio.portal.data.geo.gml;

/** Marker for a collection kind. */
public interface CompositeSurface
extends GeometryContainer
{
}
