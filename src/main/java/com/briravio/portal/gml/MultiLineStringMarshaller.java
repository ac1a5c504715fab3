package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * Reads a "MultiLineString" element into a MultiLineStringGeometry; its members are read through writeMembers.
 */
public class MultiLineStringMarshaller
implements c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		MultiLineStringGeometry r = (a != null ? (MultiLineStringGeometry) a : MultiLineStringGeometry.create((b_2) f_));
		((b_2) f_).e(null, "MultiLineString");
		r.writeBody((b_2) f_);
		((b_2) f_).f(null, "MultiLineString");
		r.writeMembers((b_2) f_);
		((b_2) f_).h(null, "MultiLineString");

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		return f_.a((String) null, "MultiLineString");
	}
}
