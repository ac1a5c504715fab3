package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class EllipseMarshaller
implements c, e
{

	@Override
	public final Object a(Object target, f context)
	throws g
	{
		b_2 ctx = (b_2) context;
		// A non-null argument is reused and must be an Ellipse. The attributes are read first,
		// then the content.
		Ellipse geometry = (target != null ? (Ellipse) target : Ellipse.create(ctx));
		ctx.e(null, "Ellipse");
		geometry.unmarshalAttributes(ctx);
		ctx.f(null, "Ellipse");
		geometry.unmarshalContent(ctx);
		ctx.h(null, "Ellipse");

		return geometry;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		return context.a(null, "Ellipse");
	}
}
