/*
 * Reads any one geometry by handing it to the first of sixteen numbered handlers from the context
 * whose test accepts the input. The boolean method tests against that same set. Both methods must
 * list the same indexes, 1 to 16, in the same order, so that the test and the read pick the same
 * handler.
 */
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
	public final Object a(Object target, f context)
	throws g
	{
		// A non-null target must be an AbstractGeometry, else the cast throws ClassCastException.
		// Such a target is returned as is, with no reading.
		Object r = (AbstractGeometry) target;

		if (r == null) {
			// the first registered geometry unmarshaller (1..16) present at the cursor handles it
			e m = context.a(1);
			if (!m.a(context))
				if (!(m = context.a(2)).a(context))
					if (!(m = context.a(3)).a(context))
						if (!(m = context.a(4)).a(context))
							if (!(m = context.a(5)).a(context))
								if (!(m = context.a(6)).a(context))
									if (!(m = context.a(7)).a(context))
										if (!(m = context.a(8)).a(context))
											if (!(m = context.a(9)).a(context))
												if (!(m = context.a(10)).a(context))
													if (!(m = context.a(11)).a(context))
														if (!(m = context.a(12)).a(context))
															if (!(m = context.a(13)).a(context))
																if (!(m = context.a(14)).a(context))
																	if (!(m = context.a(15)).a(context))
																		if (!(m = context.a(16)).a(context))
																			throw new g(((b_2) context).b());
			// The chosen handler gets a null target, which makes the marshallers shown here create
			// their own geometry.
			r = m.a(null, context);
		}

		return r;
	}
	
	@Override
	public final boolean a(f context)
	throws g
	{
		return context.a(1).a(context) ||
		context.a(2).a(context) ||
		context.a(3).a(context) ||
		context.a(4).a(context) ||
		context.a(5).a(context) ||
		context.a(6).a(context) ||
		context.a(7).a(context) ||
		context.a(8).a(context) ||
		context.a(9).a(context) ||
		context.a(10).a(context) ||
		context.a(11).a(context) ||
		context.a(12).a(context) ||
		context.a(13).a(context) ||
		context.a(14).a(context) ||
		context.a(15).a(context) ||
		context.a(16).a(context);
	}

}
