package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class CylinderMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		// Unlike the box and circle marshallers, this reads the body first and then writes it.
		Cylinder r = (a != null ? (Cylinder) a : Cylinder.newInstance((b_2) f_));
		((b_2) f_).e(null, "Cylinder");
		r.readBody((b_2) f_);
		((b_2) f_).f(null, "Cylinder");
		r.writeBody((b_2) f_);
		((b_2) f_).h(null, "Cylinder");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		// Matches only an element named exactly "Cylinder".
		return f_.a((String) null, "Cylinder");
	}
}
