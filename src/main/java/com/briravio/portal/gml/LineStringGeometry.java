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
    public static LineStringGeometry create(org.a.a.a.b_2 bind0) {
        return new LineStringGeometry();
    }

    /*************************************************************************
    * INSTANCE METHOD DEFINITIONS - INTERNAL
    *************************************************************************/
    public final void writeBody(org.a.a.a.b_2 bind0)
        throws org.a.a.g {
        bind0.a(this);

        // unmarshal element attributes
        this.readAttributes(bind0);
        bind0.j();

    }

    /**
     * Reads only the content. Use this when the caller has already made the element's e and f
     * calls.
     */
    public final void writeAsMember(org.a.a.a.b_2 bind0)
        throws org.a.a.g {
        bind0.a(this);

        bind0.a(45).a(this, bind0);
        bind0.j();
    }

    /**
     * Same content read as writeAsMember, wrapped in the LineString e, f and h calls plus the
     * attributes. Keep both reads in step.
     */
    public final void writeAsElement(org.a.a.a.b_2 bind0)
        throws org.a.a.g {
        bind0.a(this);

        bind0.e((String)null, "LineString");

        // unmarshal element attributes
        this.readAttributes(bind0);
        bind0.f((String)null, "LineString");

        // Must go through the same a(45) as writeAsMember, or the two entry points would fill the
        // coordinates differently.
        bind0.a(45).a(this, bind0);
        bind0.h((String)null, "LineString");
        bind0.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 1; }
}
