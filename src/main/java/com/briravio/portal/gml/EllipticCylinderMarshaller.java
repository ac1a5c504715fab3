package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class EllipticCylinderMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		// A non-null argument is reused and must be an EllipticCylinder. The body is read first,
		// then written between the same element-name calls.
		EllipticCylinder r = (a != null ? (EllipticCylinder) a : EllipticCylinder.newInstance((b_2) f_));
		((b_2) f_).e(null, "EllipticCylinder");
		r.readBody((b_2) f_);
		((b_2) f_).f(null, "EllipticCylinder");
		r.writeBody((b_2) f_);
		((b_2) f_).h(null, "EllipticCylinder");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		return f_.a((String) null, "EllipticCylinder");
	}
}
