package com.briravio.portal.gml;

/**
 * The handler for reading MultiPolygon elements into
 * {@link MultiPolygonGeometry} objects.
 */
public class MultiPolygonHandler
    implements org.a.a.c, org.a.a.e {

    @Override
    public final boolean a(org.a.a.f bind0)
        throws org.a.a.g {
        return bind0.a((String)null, "MultiPolygon");
    }

    /**
     * A non-null def must be a MultiPolygonGeometry, or the cast throws ClassCastException. It is
     * filled in place and returned, and writeMembers reassigns its members.
     */
    @Override
    public final Object a(Object def, org.a.a.f bind0)
        throws org.a.a.g {
        // create new bean instance if needed
        MultiPolygonGeometry obj = def == null ?
            (MultiPolygonGeometry)MultiPolygonGeometry.create((org.a.a.a.b_2)bind0) :
            (MultiPolygonGeometry)def;

        // unmarshal element attributes
        ((org.a.a.a.b_2)bind0).e((String)null, "MultiPolygon");
        obj.writeBody((org.a.a.a.b_2)bind0);

        // unmarshal element content
        ((org.a.a.a.b_2)bind0).f((String)null, "MultiPolygon");
        obj.writeMembers((org.a.a.a.b_2)bind0);

        // unmarshal end tag
        ((org.a.a.a.b_2)bind0).h((String)null, "MultiPolygon");
        return obj;
    }
}
