package com.briravio.portal.data.geo.gml;

/** Marker for a geometry kind. */
public interface EllipticSolid
extends Solid
{
}
