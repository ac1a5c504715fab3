package com.briravio.portal.gml;

/**
 * The handler for reading MultiPoint elements into
 * {@link MultiPointGeometry} objects.
 */
public class MultiPointHandler
    implements org.a.a.c, org.a.a.e {

    @Override
    public final boolean a(org.a.a.f bind0)
        throws org.a.a.g {
        return bind0.a((String)null, "MultiPoint");
    }

    /**
     * A non-null def must be a MultiPointGeometry, or the cast throws ClassCastException. It is
     * filled in place and returned, and writeMembers reassigns its members.
     */
    @Override
    public final Object a(Object def, org.a.a.f bind0)
        throws org.a.a.g {
        // create new bean instance if needed
        MultiPointGeometry obj = def == null ?
            (MultiPointGeometry)MultiPointGeometry.create((org.a.a.a.b_2)bind0) :
            (MultiPointGeometry)def;

        // unmarshal element attributes
        ((org.a.a.a.b_2)bind0).e((String)null, "MultiPoint");
        obj.writeBody((org.a.a.a.b_2)bind0);

        // unmarshal element content
        ((org.a.a.a.b_2)bind0).f((String)null, "MultiPoint");
        obj.writeMembers((org.a.a.a.b_2)bind0);

        // unmarshal end tag
        ((org.a.a.a.b_2)bind0).h((String)null, "MultiPoint");
        return obj;
    }
}
