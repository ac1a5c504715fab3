package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.Box;
import com.briravio.portal.data.geo.gml.Coordinate;
import com.briravio.portal.data.geo.gml.CoordinateSequence;

import java.io.Serializable;

/**
 * <p>The implementation of a gml:Box -- a pair of coordinates specifying
 * the lower and upper corners of a bounding box.  Each ordinate array holds
 * the minimum at index 0 and the maximum at index 1.</p>
 */
public class BoxGeometry
    extends AbstractCoordinates
    implements Bounds,Box,Serializable {
    /*************************************************************************
    * CONSTRUCTOR DEFINITIONS
    *************************************************************************/
    /** Default constructor - uninitialized
     *
     */
    public BoxGeometry() { }

    /** Alternate constructor for creating a Bounds from a single point.
     * @param p The (single) point to use as a basis for the envelope (e.g. a Point object)
     */
    BoxGeometry(Coordinate p) {
        // Both slots of each axis hold the same ordinate. Example: a 2D point (3, 5) gives xs {3,
        // 3}, ys {5, 5} and zs null.
        int dim = p.getDimension();
        this.xs = new float[2];
        // Axes above the point's dimension stay null, so this box reports the same dimension as
        // the point.
        this.ys = dim > 1 ? new float[2] : null;
        this.zs = dim > 2 ? new float[2] : null;

        this.xs[0] = p.getX();
        this.xs[1] = p.getX();
        if (dim > 1) {
            this.ys[0] = p.getY();
            this.ys[1] = p.getY();
            if (dim > 2) {
                this.zs[0] = p.getZ();
                this.zs[1] = p.getZ();
            }
        }
    }

    /** Calculate the Bounds box for a given sequence of points.
     */
    BoxGeometry(CoordinateSequence cs) {
        // Leave the envelope empty for a missing or empty sequence
        if (cs == null || cs.size() == 0) return;

        // Calculate new bounds
        int count = cs.size();
        // Only axes up to the sequence's dimension are scanned. Ordinates beyond it are ignored.
        int dim = cs.getDimension();
        float minX, minY, minZ, maxX, maxY, maxZ;
        // Seeded from the first coordinate, so the loop starts at 1. Example: x values 4, 1, 7
        // give minX 1 and maxX 7.
        minX = maxX = cs.getX(0);
        minY = maxY = dim > 1 ? cs.getY(0) : Float.NaN;
        minZ = maxZ = dim > 2 ? cs.getZ(0) : Float.NaN;

        for (int i = 1; i < count; i++) {
            float val = cs.getX(i);
            // else-if suffices because a value below min cannot also exceed max. A NaN compares
            // false both ways and is skipped. A NaN in the first coordinate stays as both min and
            // max.
            if (val < minX) minX = val;
            else if (val > maxX) maxX = val;

            if (dim > 1) {
                val = cs.getY(i);
                if (val < minY) minY = val;
                else if (val > maxY) maxY = val;

                if (dim > 2) {
                    val = cs.getZ(i);
                    if (val < minZ) minZ = val;
                    else if (val > maxZ) maxZ = val;
                }
            }
        }
        // Allocate the bounds arrays
        this.xs = new float[2];
        // Allocated only after a non-empty scan. A missing or empty sequence returns earlier and
        // leaves every array null, giving dimension 0 and NaN from the getters.
        this.ys = dim > 1 ? new float[2] : null;
        this.zs = dim > 2 ? new float[2] : null;

        // Set the values
        this.xs[0] = minX;
        this.xs[1] = maxX;
        if (dim > 1) {
            this.ys[0] = minY;
            this.ys[1] = maxY;
            if (dim > 2) {
                this.zs[0] = minZ;
                this.zs[1] = maxZ;
            }
        }
    }

    /*************************************************************************
    * CLASS METHOD DEFINITIONS
    *************************************************************************/
    /** Factory method; the binding context is not used.
     */
    public static BoxGeometry create(org.a.a.a.b_2 ctx) {
        return new BoxGeometry();
    }

    /*************************************************************************
    * INSTANCE METHOD DEFINITIONS - EXTERNAL
    *************************************************************************/
    /** Extend the envelope with a specific value for the X axis.
     * @param value The X ordinate that may fall outside the current bounds
     */
    private void extendX(float value) {
        // A missing axis is created degenerate at the first value given.
        if (this.xs == null) {
            this.xs = new float[2];
            this.xs[0] = value;
            this.xs[1] = value;
        }
        else {
            // The else-if relies on index 0 holding the minimum and index 1 the maximum, as the
            // constructors and these methods keep them.
            if (value < this.xs[0]) {
                this.xs[0] = value;
            }
            else if (value > this.xs[1]) {
                this.xs[1] = value;
            }
        }
    }

    /** Extend the envelope with a specific value for the Y axis.
     * @param value The Y ordinate that may fall outside the current bounds
     */
    private void extendY(float value) {
        if (this.ys == null) {
            this.ys = new float[2];
            this.ys[0] = value;
            this.ys[1] = value;
        }
        else {
            if (value < this.ys[0]) {
                this.ys[0] = value;
            }
            else if (value > this.ys[1]) {
                this.ys[1] = value;
            }
        }
    }

    /** Extend the envelope with a specific value for the Z axis.
     * @param value The Z ordinate that may fall outside the current bounds
     */
    private void extendZ(float value) {
        if (this.zs == null) {
            this.zs = new float[2];
            this.zs[0] = value;
            this.zs[1] = value;
        }
        else {
            if (value < this.zs[0]) {
                this.zs[0] = value;
            }
            else if (value > this.zs[1]) {
                this.zs[1] = value;
            }
        }
    }
    /**
     * @see Bounds#getMinX()
     */
    @Override
    public float getMinX() {
        // Index 0 holds the minimum. NaN when no x axis is set.
        return this.xs != null && this.xs.length > 0 ?
        this.xs[0] : Float.NaN;
    }

    /** {@inheritDoc }
     */
    @Override
    public void includeCoordinates(CoordinateSequence cs) {
        // Ignore extending with a missing or empty sequence.
        if (cs == null) {
            return;
        }
        // An empty box takes its dimension from the first sequence. After that, a sequence of
        // another dimension is ignored whole. Example: a 2D box ignores a 3D sequence.
        int dim = this.getDimension();
        if (dim == 0) {
            dim = cs.getDimension();
        }
        if (cs == null || cs.size() <= 0 || dim != cs.getDimension()) {
            return;
        }
        // Each ordinate is folded in one at a time, so the box only grows. Example: xs {2, 6} and
        // x values 1, 4 give xs {1, 6}.
        int count = cs.size();
        for (int i = 0; i < count; i++) {
            this.extendX(cs.getX(i));
            if (dim > 1) {
                this.extendY(cs.getY(i));
                if (dim > 2) {
                    this.extendZ(cs.getZ(i));
                }
            }
        }
    }

    /** {@inheritDoc }
     */
    @Override
    public void includePoint(Coordinate p) {
        // An empty box takes the point's dimension. After that, a point of another dimension is
        // ignored and the box is left unchanged.
        int dim = this.getDimension();
        if (dim == 0) {
            dim = p.getDimension();
        }
        if (p == null || dim != p.getDimension()) {
            return;
        }

        this.extendX(p.getX());
        if (dim > 1) {
            this.extendY(p.getY());
            if (dim > 2) {
                this.extendZ(p.getZ());
            }
        }
    }

    /** Override the inherited method here to forcibly constrain values
     * to be exactly 2 element arrays (identifying a bounding box of
     * just the lower and upper coordinates).
     */
    @Override
    public void setCoordinates(float[] xs, float[] ys, float[] zs) {
        // Any x length other than 2 is dropped silently and the old values stay. ys and zs are not
        // checked here, but hasY and hasZ count them only at length 2.
        if (xs.length != 2) return;
        else super.setCoordinates(xs, ys, zs);
    }

    /** @see Bounds#getMinY()
     */
    @Override
    public float getMinY() {
        // Index 0 holds the minimum. NaN when no y axis is set.
        return this.ys != null && this.ys.length > 0 ?
        this.ys[0] : Float.NaN;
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

   /** @see Bounds#getMaxX()
    */
    @Override
    public float getMaxX() {
        // Index 1 holds the maximum. NaN when no x axis is set.
        return this.xs != null && this.xs.length > 0 ?
            this.xs[1] : Float.NaN;
   }

    public final void unmarshalContent(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        // Must go through the same a(47) as unmarshalElement, so both entry points fill the box
        // alike.
        ctx.a(47).a(this, ctx);
        ctx.j();
    }
    /** @see Bounds#getMaxY()
     */
    @Override
    public float getMaxY() {
        return this.ys != null && this.ys.length > 0 ?
            this.ys[1] : Float.NaN;
    }

    public final void unmarshalElement(org.a.a.a.b_2 ctx)
        throws org.a.a.g {
        ctx.a(this);

        ctx.e(null, "Box");

        // unmarshal element attributes
        this.readAttributes(ctx);
        ctx.f(null, "Box");

        ctx.a(47).a(this, ctx);
        ctx.h(null, "Box");
        ctx.j();
    }

    /**
     * Returns this box itself, so includePoint and includeCoordinates on the view extend this box.
     */
    @Override
    public Box asCoordinates() { return this; }

    /** The type ID of this geometry.
     */
    @Override
    public int getTypeId() { return 4; }
}
