package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.MultiPolygon;
import com.briravio.portal.data.geo.gml.Polygon;

import java.io.Serializable;

/**
 * The implementation of a MultiPolygon geometry object.  This is a
 * collection (aggregate) of Polygon members.
 */
public class MultiPolygonGeometry
    extends GeometryCollection
    implements MultiPolygon, Serializable {

    /** Default constructor -- restricted access
     */
    MultiPolygonGeometry() {
        super();
    }

    /** Factory method; the binding context is not used.
     */
    public static MultiPolygonGeometry create(org.a.a.a.b_2 ctx) {
        return new MultiPolygonGeometry();
    }

    /**
     * Throws ClassCastException if a member is not a Polygon. n outside the collection fails in
     * get.
     */
    @Override
    public Polygon getMember(int n) { return (Polygon)super.get(n); }

    public final void unmarshalAttributes(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        // unmarshal element attributes
        this.readAttributes(ctx);
        ctx.j();

    }

    public final void unmarshalMembers(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        java.util.Vector list = MemberReaders.newVector(ctx);
        MemberReaders.readPolygons(list, ctx);
        // members is reassigned, so anything it held before is dropped. Members come only from
        // readPolygons.
        this.members = list;
        ctx.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 8; }
}
