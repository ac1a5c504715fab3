package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.Point;
import com.briravio.portal.data.geo.gml.PointCoordinates;

import java.io.Serializable;

/**
 * <p>The concrete implementation class for GML {@code Point} objects,
 * holding the x, y and z values of the point.</p>
 */
public class PointGeometry
    extends AbstractGeometry
    implements Point,PointCoordinates,Serializable {
    /*************************************************************************
    * INSTANCE FIELD DEFINITIONS - INTERNAL
    *************************************************************************/
    /** The X value of the point represented by this object
     */
    private float x;
    /** The Y value of the point represented by this object
     */
    private float y;
    /** The Z value of the point represented by this object
     */
    private float z;

    /*************************************************************************
    * CONSTRUCTOR DEFINITIONS
    *************************************************************************/
    /** Default constructor -- restricted access
     */
    PointGeometry() { }

    /*************************************************************************
    * CLASS METHOD DEFINITIONS
    *************************************************************************/
    /** Factory method; the binding context is not used.
     */
    public static PointGeometry create(org.a.a.a.b_2 ctx) {
        return new PointGeometry();
    }

    /*************************************************************************
    * INSTANCE METHOD DEFINITIONS - EXTERNAL
    *************************************************************************/
    /** {@inheritDoc }
     */
    @Override
    public float getX() { return this.x; }
    /** {@inheritDoc }
     */
    @Override
    public void setCoordinates(float x, float y, float z) {
        // Pass Float.NaN for an absent y or z. getDimension and the envelope both rely on it.
        this.x = x; this.y = y; this.z = z;
    }
    /** {@inheritDoc }
     */
    @Override
    public float getY() { return this.y; }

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
    /** {@inheritDoc }
     */
    @Override
    public float getZ() { return this.z; }

    /**
     * Reads only the content. Use this when the caller has already made the element's e and f
     * calls.
     */
    public final void unmarshalContent(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        ctx.a(40).a(this, ctx);
        ctx.j();
    }
    /** The number of dimensions of this point's coordinates.
     * @return value 1, 2, or 3 for dimension of data
     */
     @Override
     public int getDimension() {
         // Dimension comes from NaN markers. z NaN with y set gives 2, and both NaN gives 1. A set
         // z gives 3 even when y is NaN. A new point holds 0 in every ordinate and so reports 3.
         return Float.isNaN(this.z) ? (Float.isNaN(this.y) ? 1 : 2) : 3;
     }
    public final void unmarshalElement(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        ctx.e(null, "Point");

        // unmarshal element attributes
        this.readAttributes(ctx);
        ctx.f(null, "Point");

        // Must go through the same a(40) as unmarshalContent, so both entry points fill the point
        // alike.
        ctx.a(40).a(this, ctx);
        ctx.h(null, "Point");
        ctx.j();
    }

    @Override
    public PointCoordinates asCoordinates() {
        // Returns this object itself, so setting coordinates through the view changes this point.
        return this;
    }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 0; }

    /** @see AbstractGeometry#getBounds()
     */
    @Override
    public Bounds getBounds() {
        // A degenerate box with min equal to max on each axis up to getDimension. A 2D point gets
        // no z array.
        return new BoxGeometry(this);
    }

}
