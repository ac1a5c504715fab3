package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * The handler for reading Polygon elements into {@link PolygonGeometry}
 * objects.
 */
public class PolygonHandler
    implements c, e {

    @Override
    public final boolean a(f context)
        throws g {
        return context.a(null, "Polygon");
    }

    @Override
    public final Object a(Object target, f context)
        throws g {
        b_2 ctx = (b_2) context;
        // create new bean instance if needed
        PolygonGeometry geometry = target == null ?
            PolygonGeometry.create(ctx) :
            (PolygonGeometry)target;

        // unmarshal element attributes
        ctx.e(null, "Polygon");
        geometry.unmarshalAttributes(ctx);

        // unmarshal element content
        ctx.f(null, "Polygon");
        // unmarshalContent is used rather than unmarshalElement because the e, f and h calls for
        // Polygon are already made here and must not be repeated.
        geometry.unmarshalContent(ctx);

        // unmarshal end tag
        ctx.h(null, "Polygon");
        return geometry;
    }
}
