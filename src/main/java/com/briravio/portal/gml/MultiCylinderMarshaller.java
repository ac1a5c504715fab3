package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * Reads a "MultiCylinder" element into a CompositeSurfaceGeometry; its members are read through writeMembers.
 */
public class MultiCylinderMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		CompositeSurfaceGeometry r = (a != null ? (CompositeSurfaceGeometry) a : CompositeSurfaceGeometry.create((b_2) f_));
		((b_2) f_).e(null, "MultiCylinder");
		r.writeBody((b_2) f_);
		((b_2) f_).f(null, "MultiCylinder");
		r.writeMembers((b_2) f_);
		((b_2) f_).h(null, "MultiCylinder");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		return f_.a((String) null, "MultiCylinder");
	}
}
