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
		// Unlike the box and circle marshallers, this reads the body first and then writes it.
		Cylinder geometry = (target != null ? (Cylinder) target : Cylinder.newInstance(ctx));
		ctx.e(null, "Cylinder");
		geometry.readBody(ctx);
		ctx.f(null, "Cylinder");
		geometry.writeBody(ctx);
		ctx.h(null, "Cylinder");

		return geometry;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		// Matches only an element named exactly "Cylinder".
		return context.a(null, "Cylinder");
	}
}
