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
	public final Object a(Object a, f f_)
	throws g
	{
		// A "MultiCircle" element maps to a CompositeCurveGeometry. Its members are handled
		// through writeMembers, not writeAsMember.
		CompositeCurveGeometry r = (a != null ?
		                            (CompositeCurveGeometry) a :
		                            CompositeCurveGeometry.create((b_2) f_));
		((b_2) f_).e(null, "MultiCircle");
		r.writeBody((b_2) f_);
		((b_2) f_).f(null, "MultiCircle");
		r.writeMembers((b_2) f_);
		((b_2) f_).h(null, "MultiCircle");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		return f_.a((String) null, "MultiCircle");
	}
}
