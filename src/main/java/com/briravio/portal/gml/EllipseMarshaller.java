package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class EllipseMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		// A non-null argument is reused and must be an Ellipse. The body is read first, then
		// written.
		Ellipse r = (a != null ? (Ellipse) a : Ellipse.newInstance((b_2) f_));
		((b_2) f_).e(null, "Ellipse");
		r.readBody((b_2) f_);
		((b_2) f_).f(null, "Ellipse");
		r.writeBody((b_2) f_);
		((b_2) f_).h(null, "Ellipse");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		return f_.a((String) null, "Ellipse");
	}
}
