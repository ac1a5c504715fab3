package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * The handler for reading Point elements into {@link PointGeometry}
 * objects.
 */
public class PointHandler
    implements c, e {

    @Override
    public final boolean a(f context)
        throws g {
        return context.a(null, "Point");
    }

    @Override
    public final Object a(Object target, f context)
        throws g {
        b_2 ctx = (b_2) context;
        // create new bean instance if needed
        PointGeometry geometry = target == null ?
            PointGeometry.create(ctx) :
            (PointGeometry)target;

        // unmarshal element attributes
        ctx.e(null, "Point");
        geometry.unmarshalAttributes(ctx);

        // unmarshal element content
        ctx.f(null, "Point");
        // unmarshalContent is used rather than unmarshalElement because this method already makes
        // the e, f and h calls that unmarshalElement would repeat.
        geometry.unmarshalContent(ctx);

        // unmarshal end tag
        ctx.h(null, "Point");
        return geometry;
    }
}
