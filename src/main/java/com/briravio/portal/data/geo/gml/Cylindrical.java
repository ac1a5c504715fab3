package com.briravio.portal.data.geo.gml;

/** A shape placed at a centre point. */
public interface Cylindrical
extends Point, PointCoordinates
{
}
