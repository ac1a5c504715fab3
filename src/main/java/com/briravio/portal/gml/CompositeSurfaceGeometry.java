package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.CompositeSurface;

import java.io.Serializable;

/**
 * <p>The implementation of a GML {@code CompositeSurface}: a collection of
 * member geometries.</p>
 */
public class CompositeSurfaceGeometry
    extends GeometryCollection
    implements CompositeSurface, Serializable {

    /** Default constructor -- restricted access (@see GeometryCollection)
     */
    CompositeSurfaceGeometry() {
        super();
    }

    /** Factory method; the binding context is not used.
     */
    public static CompositeSurfaceGeometry create(org.a.a.a.b_2 ctx) {
        return new CompositeSurfaceGeometry();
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
        // readCylinders decides which member types this collection holds. getTypeId stays 15
        // whatever is read.
        MemberReaders.readCylinders(list, ctx);
        // members is reassigned, not merged, so anything it held before is dropped from this
        // object.
        this.members = list;
        ctx.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 15; }
}
