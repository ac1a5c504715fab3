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
    public static CompositeSolidGeometry create(org.a.a.a.b_2 ctx) {
        return new CompositeSolidGeometry();
    }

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
        // readEllipses decides which member types this collection holds. getTypeId stays 12
        // whatever is read.
        MemberReaders.readEllipses(list, ctx);
        // members is reassigned, not merged, so anything it held before is dropped from this
        // object.
        this.members = list;
        ctx.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 12; }

}
