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
    public static MultiPointGeometry create(org.a.a.a.b_2 bind0) {
        return new MultiPointGeometry();
    }

    /**
     * Throws ClassCastException if a member is not a Point. n outside the collection fails in get.
     */
    @Override
    public Point getMember(int n) { return (Point)super.get(n); }

    public final void writeBody(org.a.a.a.b_2 bind0)
        throws org.a.a.g {
        bind0.a(this);

        // unmarshal element attributes
        this.readAttributes(bind0);
        bind0.j();

    }

    public final void writeMembers(org.a.a.a.b_2 bind0)
        throws org.a.a.g {
        bind0.a(this);

        java.util.Vector list1;
        list1 = MemberReaders.newVector(bind0);
        MemberReaders.readPoints(list1, bind0);
        // members is reassigned, so anything it held before is dropped. Members come only from
        // readPoints.
        this.members = (java.util.Vector)list1;
        bind0.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 6; }
}
