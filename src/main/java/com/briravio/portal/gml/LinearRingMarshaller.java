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
	public final Object a(Object a, f f_)
	throws g
	{
		// A non-null argument is reused and must be a LinearRingGeometry; otherwise a new one is
		// created.
		LinearRingGeometry r = (a != null ? (LinearRingGeometry) a : LinearRingGeometry.create((b_2) f_));
		((b_2) f_).e(null, "LinearRing");
		r.writeBody((b_2) f_);
		((b_2) f_).f(null, "LinearRing");
		r.writeAsMember((b_2) f_);
		((b_2) f_).h(null, "LinearRing");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		// Matches only an element named exactly "LinearRing".
		return f_.a((String) null, "LinearRing");
	}
}
