/*
 * Binds the "coordinates" element by passing null, 0 and that name to the ElementBinding
 * constructor, and adds nothing else.
 */
package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.binding.ElementBinding;
import org.a.a.c;
import org.a.a.e;

public class Coordinates
extends ElementBinding
implements c, e
{
	public Coordinates() {
		super(null, 0, "coordinates");
	}
}
