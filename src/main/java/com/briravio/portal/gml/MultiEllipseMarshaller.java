/*
 * Reads one MultiEllipse element for GmlReader's handler table, where it sits at index 10.
 */
package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * Reads a "MultiEllipse" element into a CompositeSolidGeometry; its members are read through unmarshalMembers.
 */
public class MultiEllipseMarshaller
implements c, e
{

	@Override
	public final Object a(Object target, f context)
	throws g
	{
		b_2 ctx = (b_2) context;
		// A target passed in is filled in place; only without one is a new geometry made through
		// create.
		CompositeSolidGeometry geometry = (target != null ? (CompositeSolidGeometry) target : CompositeSolidGeometry.create(ctx));
		// Each call on ctx gets the element name; attributes are read before members.
		ctx.e(null, "MultiEllipse");
		geometry.unmarshalAttributes(ctx);
		ctx.f(null, "MultiEllipse");
		geometry.unmarshalMembers(ctx);
		ctx.h(null, "MultiEllipse");

		return geometry;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		return context.a(null, "MultiEllipse");
	}
}
