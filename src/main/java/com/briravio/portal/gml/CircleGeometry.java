package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.CoordinateSource;
import com.briravio.portal.data.geo.gml.Point;
import com.briravio.portal.data.geo.gml.PointCoordinates;

import java.io.Serializable;

/**
 * <p>A geometry implementation for a Circle: a centre point and a radius
 * read from the {@code r} attribute.</p>
 */
public class CircleGeometry
    extends AbstractGeometry
    implements PointCoordinates,CoordinateSource,Serializable {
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
    /** The radius of the circle represented here.
     */
    private float radius;

    /*************************************************************************
    * CLASS METHOD DEFINITIONS
    *************************************************************************/
    /** Factory method; the binding context is not used.
     */
    public static CircleGeometry create(org.a.a.a.b_2 ctx) {
        return new CircleGeometry();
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
        // Pass Float.NaN for an absent y or z. getDimension and getBounds rely on it.
        this.x = x; this.y = y; this.z = z;
    }
    /** {@inheritDoc }
     */
    @Override
    public float getY() { return this.y; }
    /** {@inheritDoc }
     */
    @Override
    public float getZ() { return this.z; }

    /*************************************************************************
    * INSTANCE METHOD DEFINITIONS - INTERNAL
    *************************************************************************/
    public final void unmarshalAttributes(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        // unmarshal element attributes
        this.readAttributes(ctx);
        // The radius comes from the r attribute after the shared attributes are read. It stays 0
        // if this never runs.
        this.radius = ctx.n(null, "r");
        ctx.j();

    }

    public final void unmarshalContent(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        ctx.a(41).a(this, ctx);
        ctx.j();
    }

    /** The number of dimensions of the centre point's coordinates.
     * @return value 1, 2, or 3 for dimension of data
     */
     @Override
     public int getDimension() {
         // Same NaN rule as for a point. z NaN with y set gives 2, and both NaN gives 1. A new
         // circle holds 0 in every ordinate and so reports 3.
         return Float.isNaN(this.z) ? (Float.isNaN(this.y) ? 1 : 2) : 3;
     }

    public final void unmarshalElement(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        ctx.e(null, "Circle");

        // unmarshal element attributes
        this.readAttributes(ctx);
        // Read here as in unmarshalAttributes. Keep both in step, or the two entry points leave
        // different radii.
        this.radius = ctx.n(null, "r");
        ctx.f(null, "Circle");

        ctx.a(41).a(this, ctx);
        ctx.h(null, "Circle");
        ctx.j();
    }

    @Override
    public PointCoordinates asCoordinates() { return this; }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 9; }

    /** The box spanned by the circle's radius around the centre in x and y.
     * @see AbstractGeometry#getBounds()
     */
    @Override
    public Bounds getBounds() {
        // Calculate the new bounds of this geometry...
        BoxGeometry box = new BoxGeometry();
        // Two opposite corners, centre plus and minus the radius in x and y, span the box.
        // Example: centre (10, 20) and radius 5 give x 5..15 and y 15..25.
        Point p = new PointGeometry();
        // z is passed unchanged. A NaN z makes both corners 2D, so the box is 2D. A z of 0 gives a
        // 3D box with zs {0, 0}.
        p.asCoordinates().setCoordinates(this.x+this.radius, this.y+this.radius, this.z);
        // The empty box takes this point's dimension here, so the second corner, of the same
        // dimension, extends it.
        box.asCoordinates().includePoint(p);

        // Reusing the same point is fine: includePoint has already copied its values into the box
        // arrays.
        p.asCoordinates().setCoordinates(this.x-this.radius, this.y-this.radius, this.z);
        box.asCoordinates().includePoint(p);
        return box;
    }

}
