package com.briravio.portal.data.geo.gml;

/** A closed line string. */
public interface LinearRing
extends LineString
{
}
