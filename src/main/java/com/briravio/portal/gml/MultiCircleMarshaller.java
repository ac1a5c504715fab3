/*
 * Reads a "MultiCircle" element, reusing a non-null target or creating one through
 * CompositeCurveGeometry.create(ctx). The boolean method tests for that same name.
 */
package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class MultiCircleMarshaller
implements c, e
{

	@Override
	public final Object a(Object target, f context)
	throws g
	{
		// The context must be a b_2, or the cast throws ClassCastException. The same context is
		// passed to every read step that follows.
		b_2 ctx = (b_2) context;
		// A "MultiCircle" element maps to a CompositeCurveGeometry. Its members are handled
		// through unmarshalMembers, not unmarshalContent.
		CompositeCurveGeometry geometry = (target != null ?
		                                   (CompositeCurveGeometry) target :
		                                   CompositeCurveGeometry.create(ctx));
		ctx.e(null, "MultiCircle");
		geometry.unmarshalAttributes(ctx);
		ctx.f(null, "MultiCircle");
		geometry.unmarshalMembers(ctx);
		ctx.h(null, "MultiCircle");

		return geometry;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		return context.a(null, "MultiCircle");
	}
}
