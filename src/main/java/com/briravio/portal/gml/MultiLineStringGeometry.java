package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.LineString;
import com.briravio.portal.data.geo.gml.MultiLineString;

import java.io.Serializable;

/**
 * The implementation of a MultiLineString geometry object.  This is a
 * collection (aggregate) of LineString members.
 */
public class MultiLineStringGeometry
    extends GeometryCollection
    implements MultiLineString, Serializable {

    /** Default constructor -- restricted access
     */
    MultiLineStringGeometry() {
        super();
    }

    /** Factory method; the binding context is not used.
     */
    public static MultiLineStringGeometry create(org.a.a.a.b_2 ctx) {
        return new MultiLineStringGeometry();
    }

    /**
     * Throws ClassCastException if a member is not a LineString. n outside the collection fails in
     * get.
     */
    @Override
    public LineString getMember(int n) { return (LineString)super.get(n); }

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
        MemberReaders.readLineStrings(list, ctx);
        // members is reassigned, so anything it held before is dropped. Members come only from
        // readLineStrings.
        this.members = list;
        ctx.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 7; }
}
