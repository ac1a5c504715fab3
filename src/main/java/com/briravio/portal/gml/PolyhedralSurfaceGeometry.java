package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.PolyhedralSurface;

import java.io.Serializable;

/**
 * <p>The implementation of a GML {@code PolyhedralSurface}: a collection of
 * member geometries.</p>
 */
public class PolyhedralSurfaceGeometry
    extends GeometryCollection
    implements PolyhedralSurface, Serializable {

    /** Default constructor -- restricted access (@see GeometryCollection)
     */
    PolyhedralSurfaceGeometry() {
        super();
    }

    /** Factory method; the binding context is not used.
     */
    public static PolyhedralSurfaceGeometry create(org.a.a.a.b_2 ctx) {
        return new PolyhedralSurfaceGeometry();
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
        // readEllipticCylinders decides which member types this collection holds. getTypeId stays
        // 16 whatever is read.
        MemberReaders.readEllipticCylinders(list, ctx);
        // members is reassigned, not merged, so anything it held before is dropped from this
        // object.
        this.members = list;
        ctx.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 16; }

}
