package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class CircleMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		// A non-null argument is reused and must be a CircleGeometry; otherwise a new circle is
		// created.
		CircleGeometry r = (a != null ? (CircleGeometry) a : CircleGeometry.create((b_2) f_));
		((b_2) f_).e(null, "Circle");
		r.writeBody((b_2) f_);
		((b_2) f_).f(null, "Circle");
		r.writeAsMember((b_2) f_);
		((b_2) f_).h(null, "Circle");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		return f_.a((String) null, "Circle");
	}
}
