package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class LineStringMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		// A non-null argument is reused and must be a LineStringGeometry; otherwise a new one is
		// created.
		LineStringGeometry r = (a != null ? (LineStringGeometry) a : LineStringGeometry.create((b_2) f_));
		((b_2) f_).e(null, "LineString");
		r.writeBody((b_2) f_);
		((b_2) f_).f(null, "LineString");
		r.writeAsMember((b_2) f_);
		((b_2) f_).h(null, "LineString");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		// Matches only an element named exactly "LineString".
		return f_.a((String) null, "LineString");
	}
}
