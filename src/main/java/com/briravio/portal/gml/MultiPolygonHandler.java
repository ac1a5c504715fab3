package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * The handler for reading MultiPolygon elements into
 * {@link MultiPolygonGeometry} objects.
 */
public class MultiPolygonHandler
    implements c, e {

    @Override
    public final boolean a(f context)
        throws g {
        return context.a(null, "MultiPolygon");
    }

    /**
     * A non-null target must be a MultiPolygonGeometry, or the cast throws ClassCastException. It
     * is filled in place and returned, and unmarshalMembers reassigns its members.
     */
    @Override
    public final Object a(Object target, f context)
        throws g {
        b_2 ctx = (b_2) context;
        // create new bean instance if needed
        MultiPolygonGeometry geometry = target == null ?
            MultiPolygonGeometry.create(ctx) :
            (MultiPolygonGeometry)target;

        // unmarshal element attributes
        ctx.e(null, "MultiPolygon");
        geometry.unmarshalAttributes(ctx);

        // unmarshal element content
        ctx.f(null, "MultiPolygon");
        geometry.unmarshalMembers(ctx);

        // unmarshal end tag
        ctx.h(null, "MultiPolygon");
        return geometry;
    }
}
