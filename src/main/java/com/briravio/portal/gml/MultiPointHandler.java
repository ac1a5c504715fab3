package com.briravio.portal.gml;

import org.a.a.c;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.a.a.a.b_2;

/**
 * The handler for reading MultiPoint elements into
 * {@link MultiPointGeometry} objects.
 */
public class MultiPointHandler
    implements c, e {

    @Override
    public final boolean a(f context)
        throws g {
        return context.a(null, "MultiPoint");
    }

    /**
     * A non-null target must be a MultiPointGeometry, or the cast throws ClassCastException. It
     * is filled in place and returned, and unmarshalMembers reassigns its members.
     */
    @Override
    public final Object a(Object target, f context)
        throws g {
        b_2 ctx = (b_2) context;
        // create new bean instance if needed
        MultiPointGeometry geometry = target == null ?
            MultiPointGeometry.create(ctx) :
            (MultiPointGeometry)target;

        // unmarshal element attributes
        ctx.e(null, "MultiPoint");
        geometry.unmarshalAttributes(ctx);

        // unmarshal element content
        ctx.f(null, "MultiPoint");
        geometry.unmarshalMembers(ctx);

        // unmarshal end tag
        ctx.h(null, "MultiPoint");
        return geometry;
    }
}
