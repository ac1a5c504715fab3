package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.LineString;

import java.io.Serializable;

/**
 * <p>The concrete implementation class for GML {@code LineString} objects.</p>
 */
class LineStringGeometry
    extends AbstractCoordinates
    implements LineString, Serializable {
    /*************************************************************************
    * CLASS METHOD DEFINITIONS
    *************************************************************************/
    /** Factory method; the binding context is not used.
     */
    public static LineStringGeometry create(org.a.a.a.b_2 ctx) {
        return new LineStringGeometry();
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

        ctx.a(45).a(this, ctx);
        ctx.j();
    }

    /**
     * Same content read as unmarshalContent, wrapped in the LineString e, f and h calls plus the
     * attributes. Keep both reads in step.
     */
    public final void unmarshalElement(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        ctx.e(null, "LineString");

        // unmarshal element attributes
        this.readAttributes(ctx);
        ctx.f(null, "LineString");

        // Must go through the same a(45) as unmarshalContent, or the two entry points would fill the
        // coordinates differently.
        ctx.a(45).a(this, ctx);
        ctx.h(null, "LineString");
        ctx.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 1; }
}
