package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class EllipticCylinderMarshaller
implements c, e
{

	@Override
	public final Object a(Object target, f context)
	throws g
	{
		b_2 ctx = (b_2) context;
		// A non-null argument is reused and must be an EllipticCylinder. The attributes are read
		// first, then the content between the same element-name calls.
		EllipticCylinder geometry = (target != null ? (EllipticCylinder) target : EllipticCylinder.create(ctx));
		ctx.e(null, "EllipticCylinder");
		geometry.unmarshalAttributes(ctx);
		ctx.f(null, "EllipticCylinder");
		geometry.unmarshalContent(ctx);
		ctx.h(null, "EllipticCylinder");

		return geometry;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		return context.a(null, "EllipticCylinder");
	}
}
