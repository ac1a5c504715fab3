/*
 * Builds a BoxGeometry for a "Box" element: the attributes are read between the e and f calls and
 * the content between f and h. The boolean method tests for the same element name.
 */
package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class BoxMarshaller
implements c, e
{

	@Override
	public final Object a(Object target, f context)
	throws g
	{
		b_2 ctx = (b_2) context;
		// A non-null target must be a BoxGeometry, or the cast throws ClassCastException.
		BoxGeometry geometry = (target != null ? (BoxGeometry) target : BoxGeometry.create(ctx));
		ctx.e(null, "Box");
		geometry.unmarshalAttributes(ctx);
		ctx.f(null, "Box");
		geometry.unmarshalContent(ctx);
		ctx.h(null, "Box");

		return geometry;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		return context.a(null, "Box");
	}
}
