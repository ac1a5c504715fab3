package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * Reads a "MultiEllipse" element into a CompositeSolidGeometry; its members are read through writeMembers.
 */
public class MultiEllipseMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		CompositeSolidGeometry r = (a != null ? (CompositeSolidGeometry) a : CompositeSolidGeometry.create((b_2) f_));
		((b_2) f_).e(null, "MultiEllipse");
		r.writeBody((b_2) f_);
		((b_2) f_).f(null, "MultiEllipse");
		r.writeMembers((b_2) f_);
		((b_2) f_).h(null, "MultiEllipse");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		return f_.a((String) null, "MultiEllipse");
	}
}
