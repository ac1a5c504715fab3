package com.briravio.portal.gml;

import org.a.a.a_2;
import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

public class GeometryMarshaller
implements a_2, c, e
{

	@Override
	public final Object a(Object a, f f_)
	throws g
	{
		// A non-null argument is returned unchanged and must be an AbstractGeometry.
		Object r = (AbstractGeometry) a;

		if (r == null) {
			// the first registered geometry unmarshaller (1..16) present at the cursor handles it
			e m = f_.a(1);
			// When several entries accept, the lower index wins. If none of the sixteen accepts, g
			// is thrown.
			if (!m.a(f_))
				if (!(m = f_.a(2)).a(f_))
					if (!(m = f_.a(3)).a(f_))
						if (!(m = f_.a(4)).a(f_))
							if (!(m = f_.a(5)).a(f_))
								if (!(m = f_.a(6)).a(f_))
									if (!(m = f_.a(7)).a(f_))
										if (!(m = f_.a(8)).a(f_))
											if (!(m = f_.a(9)).a(f_))
												if (!(m = f_.a(10)).a(f_))
													if (!(m = f_.a(11)).a(f_))
														if (!(m = f_.a(12)).a(f_))
															if (!(m = f_.a(13)).a(f_))
																if (!(m = f_.a(14)).a(f_))
																	if (!(m = f_.a(15)).a(f_))
																		if (!(m = f_.a(16)).a(f_))
																			throw new g(((b_2) f_).b());
			r = m.a(null, f_);
		}

		return r;
	}
	
	@Override
	public final boolean a(f f_)
	throws g
	{
		// Keep this list in step with the one above. Otherwise this check can accept an element
		// that the read then rejects.
		return f_.a(1).a(f_) ||
		f_.a(2).a(f_) ||
		f_.a(3).a(f_) ||
		f_.a(4).a(f_) ||
		f_.a(5).a(f_) ||
		f_.a(6).a(f_) ||
		f_.a(7).a(f_) ||
		f_.a(8).a(f_) ||
		f_.a(9).a(f_) ||
		f_.a(10).a(f_) ||
		f_.a(11).a(f_) ||
		f_.a(12).a(f_) ||
		f_.a(13).a(f_) ||
		f_.a(14).a(f_) ||
		f_.a(15).a(f_) ||
		f_.a(16).a(f_);
	}

}
