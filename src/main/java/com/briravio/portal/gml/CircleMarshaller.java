/*
 * Builds a CircleGeometry for a "Circle" element by reading the attributes and then the content
 * into a reused target or a new one. The boolean method tests for that same name.
 */
package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class CircleMarshaller
implements c, e
{

	@Override
	public final Object a(Object target, f context)
	throws g
	{
		// The context must be a b_2, or this cast throws ClassCastException.
		b_2 ctx = (b_2) context;
		CircleGeometry geometry = (target != null ? (CircleGeometry) target : CircleGeometry.create(ctx));
		ctx.e(null, "Circle");
		geometry.unmarshalAttributes(ctx);
		ctx.f(null, "Circle");
		geometry.unmarshalContent(ctx);
		ctx.h(null, "Circle");

		return geometry;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		return context.a(null, "Circle");
	}
}
