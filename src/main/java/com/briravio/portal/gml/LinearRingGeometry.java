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
    public static LinearRingGeometry create(org.a.a.a.b_2 bind0) {
        return new LinearRingGeometry();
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

        bind0.a(46).a(this, bind0);
        bind0.j();
    }

    /**
     * Same content read as writeAsMember, wrapped in the LinearRing e, f and h calls plus the
     * attributes. Keep both reads in step.
     */
    public final void writeAsElement(org.a.a.a.b_2 bind0)
        throws org.a.a.g {
        bind0.a(this);

        bind0.e((String)null, "LinearRing");

        // unmarshal element attributes
        this.readAttributes(bind0);
        bind0.f((String)null, "LinearRing");

        // Must go through the same a(46) as writeAsMember, or the two entry points would fill the
        // coordinates differently.
        bind0.a(46).a(this, bind0);
        bind0.h((String)null, "LinearRing");
        bind0.j();
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 2; }
}
