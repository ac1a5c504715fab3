package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.MultiPoint;
import com.briravio.portal.data.geo.gml.Point;

import java.io.Serializable;

/**
 * The implementation of a MultiPoint geometry object.  This is a
 * collection (aggregate) of Point members.
 */
public class MultiPointGeometry
    extends GeometryCollection
    implements MultiPoint, Serializable {

    /** Default constructor -- restricted access
     */
    MultiPointGeometry() {
        super();
    }

    /** Factory method; the binding context is not used.
     */
    public static MultiPointGeometry create(org.a.a.a.b_2 ctx) {
        return new MultiPointGeometry();
    }

    /**
     * Throws ClassCastException if a member is not a Point. n outside the collection fails in get.
     */
    @Override
    public Point getMember(int n) { return (Point)super.get(n); }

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
        MemberReaders.readPoints(list, ctx);
        // members is reassigned, so anything it held before is dropped. Members come only from
        // readPoints.
        this.members = list;
        ctx.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 6; }
}
