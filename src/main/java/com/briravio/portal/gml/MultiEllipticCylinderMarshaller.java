package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * Reads a "MultiEllipticCylinder" element into a PolyhedralSurfaceGeometry; its members are read through writeMembers.
 */
public class MultiEllipticCylinderMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		PolyhedralSurfaceGeometry r = (a != null ? (PolyhedralSurfaceGeometry) a : PolyhedralSurfaceGeometry.create((b_2) f_));
		((b_2) f_).e(null, "MultiEllipticCylinder");
		r.writeBody((b_2) f_);
		((b_2) f_).f(null, "MultiEllipticCylinder");
		r.writeMembers((b_2) f_);
		((b_2) f_).h(null, "MultiEllipticCylinder");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		return f_.a((String) null, "MultiEllipticCylinder");
	}
}
