package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.LinearRing;

import java.io.Serializable;

/**
 * <p>The concrete implementation class for GML {@code LinearRing} objects.</p>
 */
class LinearRingGeometry
    extends AbstractCoordinates
    implements LinearRing, Serializable {
    /*************************************************************************
    * CLASS METHOD DEFINITIONS
    *************************************************************************/
    /** Factory method; the binding context is not used.
     */
    public static LinearRingGeometry create(org.a.a.a.b_2 ctx) {
        return new LinearRingGeometry();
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

    /**
     * Reads only the content. Use this when the caller has already made the element's e and f
     * calls.
     */
    public final void unmarshalContent(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        ctx.a(46).a(this, ctx);
        ctx.j();
    }

    /**
     * Same content read as unmarshalContent, wrapped in the LinearRing e, f and h calls plus the
     * attributes. Keep both reads in step.
     */
    public final void unmarshalElement(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        ctx.e(null, "LinearRing");

        // unmarshal element attributes
        this.readAttributes(ctx);
        ctx.f(null, "LinearRing");

        // Must go through the same a(46) as unmarshalContent, or the two entry points would fill the
        // coordinates differently.
        ctx.a(46).a(this, ctx);
        ctx.h(null, "LinearRing");
        ctx.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 2; }
}
