/*
 * Builds a LinearRingGeometry for a "LinearRing" element by reading the attributes and then the
 * content into a reused target or a new one. The boolean method tests for that name.
 */
package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class LinearRingMarshaller
implements c, e
{

	@Override
	public final Object a(Object target, f context)
	throws g
	{
		b_2 ctx = (b_2) context;
		LinearRingGeometry geometry = (target != null ? (LinearRingGeometry) target : LinearRingGeometry.create(ctx));
		ctx.e(null, "LinearRing");
		geometry.unmarshalAttributes(ctx);
		ctx.f(null, "LinearRing");
		geometry.unmarshalContent(ctx);
		ctx.h(null, "LinearRing");

		return geometry;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		return context.a(null, "LinearRing");
	}
}
