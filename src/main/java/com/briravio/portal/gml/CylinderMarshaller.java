/*
 * Builds a Cylinder for a "Cylinder" element, reusing a non-null target, which must then be a
 * Cylinder, or creating one. The boolean method tests for that element name.
 */
package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class CylinderMarshaller
implements c, e
{

	@Override
	public final Object a(Object target, f context)
	throws g
	{
		b_2 ctx = (b_2) context;
		// The attributes are read first, then the content.
		Cylinder geometry = (target != null ? (Cylinder) target : Cylinder.create(ctx));
		ctx.e(null, "Cylinder");
		geometry.unmarshalAttributes(ctx);
		ctx.f(null, "Cylinder");
		geometry.unmarshalContent(ctx);
		ctx.h(null, "Cylinder");

		return geometry;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		return context.a(null, "Cylinder");
	}
}
