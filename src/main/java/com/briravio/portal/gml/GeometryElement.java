/*
 * Subclass of ElementBase that only passes null and true to its constructor.
 */
package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.ElementBase;

public class GeometryElement
extends ElementBase
{
	public GeometryElement() {
		super(null, true);
	}
}
