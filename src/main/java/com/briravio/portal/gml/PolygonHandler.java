package com.briravio.portal.gml;

/**
 * The handler for reading Polygon elements into {@link PolygonGeometry}
 * objects.
 */
public class PolygonHandler
    implements org.a.a.c, org.a.a.e {

    @Override
    public final boolean a(org.a.a.f bind0)
        throws org.a.a.g {
        return bind0.a((String)null, "Polygon");
    }

    @Override
    public final Object a(Object def, org.a.a.f bind0)
        throws org.a.a.g {
        // create new bean instance if needed
        PolygonGeometry obj = def == null ?
            (PolygonGeometry)PolygonGeometry.create((org.a.a.a.b_2)bind0) :
            (PolygonGeometry)def;

        // unmarshal element attributes
        ((org.a.a.a.b_2)bind0).e((String)null, "Polygon");
        obj.writeBody((org.a.a.a.b_2)bind0);

        // unmarshal element content
        ((org.a.a.a.b_2)bind0).f((String)null, "Polygon");
        // readBody is used rather than writeAsElement because the e, f and h calls for Polygon are
        // already made here and must not be repeated.
        obj.readBody((org.a.a.a.b_2)bind0);

        // unmarshal end tag
        ((org.a.a.a.b_2)bind0).h((String)null, "Polygon");
        return obj;
    }
}
