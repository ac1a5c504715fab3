package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class BoxMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		// A non-null argument is filled in place and returned; otherwise a new box is created. Any
		// other type throws ClassCastException.
		BoxGeometry r = (a != null ? (BoxGeometry) a : BoxGeometry.create((b_2) f_));
		((b_2) f_).e(null, "Box");
		r.writeBody((b_2) f_);
		((b_2) f_).f(null, "Box");
		r.writeAsMember((b_2) f_);
		((b_2) f_).h(null, "Box");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		return f_.a((String) null, "Box");
	}
}
