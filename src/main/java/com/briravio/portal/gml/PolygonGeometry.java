package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.LinearRing;
import com.briravio.portal.data.geo.gml.Polygon;

import java.io.Serializable;
import java.util.Vector;

/**
 * <p>The concrete implementation class for GML {@code Polygon} objects.</p>
 *
 */
class PolygonGeometry
    extends AbstractGeometry
    implements Polygon, Serializable {
    /*************************************************************************
    * INSTANCE FIELD DEFINITIONS - INTERNAL
    *************************************************************************/
    /** The ring read from the {@code outerBoundaryIs} element.
     */
    private LinearRingGeometry exteriorRing;
    /** The collection of inner boundary rings.
     */
    private Vector interiorRings;
    /*************************************************************************
    * CLASS METHOD DEFINITIONS
    *************************************************************************/
    /** Factory method; the binding context is not used.
     */
    public static PolygonGeometry create(org.a.a.a.b_2 ctx) {
        return new PolygonGeometry();
    }

    /*************************************************************************
    * INSTANCE METHOD DEFINITIONS - EXTERNAL
    *************************************************************************/
    @Override
    public LinearRing getExteriorRing() {
        return this.exteriorRing;
    }

    /*************************************************************************
    * INSTANCE METHOD DEFINITIONS - INTERNAL
    *************************************************************************/
    public final void unmarshalAttributes(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        // unmarshal element attributes
        this.readAttributes(ctx);
        ctx.j();

    }

    public final void unmarshalContent(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        // In GML 2, outerBoundaryIs precedes any innerBoundaryIs, so the exterior ring is read
        // first. The inner rings are read only after its h call.
        ctx.f(null, "outerBoundaryIs");
        // The cast requires that what a(7) yields is a LinearRingGeometry. Anything else throws
        // ClassCastException.
        this.exteriorRing = (LinearRingGeometry)ctx.a(7).a(null, ctx);
        ctx.h(null, "outerBoundaryIs");
        Vector rings = MemberReaders.newVector(ctx);
        MemberReaders.readInnerBoundaries(rings, ctx);
        // interiorRings is reassigned, so rings from an earlier read are dropped.
        this.interiorRings = rings;
        ctx.j();
    }

    /**
     * Same reading as unmarshalContent, wrapped in the Polygon e, f and h calls plus the
     * attributes. Keep the two bodies in step.
     */
    public final void unmarshalElement(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        ctx.e(null, "Polygon");

        // unmarshal element attributes
        this.readAttributes(ctx);
        ctx.f(null, "Polygon");

        ctx.f(null, "outerBoundaryIs");
        this.exteriorRing = (LinearRingGeometry)ctx.a(7).a(null, ctx);
        ctx.h(null, "outerBoundaryIs");
        Vector rings = MemberReaders.newVector(ctx);
        MemberReaders.readInnerBoundaries(rings, ctx);
        this.interiorRings = rings;
        ctx.h(null, "Polygon");
        ctx.j();
    }

    @Override
    public int getTypeId() {
        return 3;
    }

    @Override
    public Bounds getBounds() {
        // The envelope covers the exterior ring only, since interior rings lie inside it. It is
        // null until an exterior ring has been read.
        return this.exteriorRing == null ? null : this.exteriorRing.getBounds();
    }

}
