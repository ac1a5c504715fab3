package com.briravio.portal.gml;

/**
 * The handler for reading Point elements into {@link PointGeometry}
 * objects.
 */
public class PointHandler
    implements org.a.a.c, org.a.a.e {

    @Override
    public final boolean a(org.a.a.f bind0)
        throws org.a.a.g {
        return bind0.a((String)null, "Point");
    }

    @Override
    public final Object a(Object def, org.a.a.f bind0)
        throws org.a.a.g {
        // create new bean instance if needed
        PointGeometry obj = def == null ?
            (PointGeometry)PointGeometry.create((org.a.a.a.b_2)bind0) :
            (PointGeometry)def;

        // unmarshal element attributes
        ((org.a.a.a.b_2)bind0).e((String)null, "Point");
        obj.writeBody((org.a.a.a.b_2)bind0);

        // unmarshal element content
        ((org.a.a.a.b_2)bind0).f((String)null, "Point");
        // writeAsMember is used rather than writeAsElement because this method already makes the
        // e, f and h calls that writeAsElement would repeat.
        obj.writeAsMember((org.a.a.a.b_2)bind0);

        // unmarshal end tag
        ((org.a.a.a.b_2)bind0).h((String)null, "Point");
        return obj;
    }
}
