package com.briravio.portal.data.geo.gml;

/** A shape placed at a centre point. */
public interface Elliptic
extends Point, PointCoordinates
{
}
