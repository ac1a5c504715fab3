package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.CompositeSolid;

import java.io.Serializable;

/**
 * <p>The implementation of a GML {@code CompositeSolid}: a collection of
 * member geometries.</p>
 */
public class CompositeSolidGeometry
    extends GeometryCollection
    implements CompositeSolid, Serializable {

    /** Default constructor -- restricted access (@see GeometryCollection)
     */
    CompositeSolidGeometry() {
        super();
    }

    /** Factory method; the binding context is not used.
     */
    public static CompositeSolidGeometry create(org.a.a.a.b_2 bind0) {
        return new CompositeSolidGeometry();
    }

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
        // readEllipses decides which member types this collection holds. getTypeId stays 12
        // whatever is read.
        MemberReaders.readEllipses(list1, bind0);
        // members is reassigned, not merged, so anything it held before is dropped from this
        // object.
        this.members = (java.util.Vector)list1;
        bind0.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 12; }

}
