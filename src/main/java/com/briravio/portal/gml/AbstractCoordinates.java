package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.CoordinateSequence;
import com.briravio.portal.data.geo.gml.WritableCoordinates;

/**
 * <p>A common subclass of the AbstractGeometry class for geometries that hold
 * a sequence of coordinates.</p>
 *
 * <p>The coordinate component values are kept in three arrays -- one for x,
 * one for y, and one for z ordinates -- rather than as individual coordinate
 * objects.</p>
 */
abstract class AbstractCoordinates
    extends AbstractGeometry implements CoordinateSequence, WritableCoordinates {

    /*************************************************************************
    * INSTANCE FIELD DEFINITIONS - INTERNAL
    *************************************************************************/
    /** The buffer for x coordinate values in this coordinate list
     */
    protected float[] xs;
    /** The buffer for y coordinate values in this coordinate list
     */
    protected float[] ys;
    /** The buffer for z coordinate values in this coordinate list
     */
    protected float[] zs;

    /*************************************************************************
    * INSTANCE METHOD DEFINITIONS - INTERNAL
    *************************************************************************/
    /** Set the internal arrays buffering the x, y, and z components of the
    * points in this coordinate sequence.
    * @param xs The x values of the coordinates in this list
    * @param ys The y values of the coordinates in this list
    * @param zs The z values of the coordinates in this list
    * @see CoordinateSequence#getX(int)
    * @see CoordinateSequence#getY(int)
    * @see CoordinateSequence#getZ(int)
    */
    @Override
    public void setCoordinates(float[] xs, float[] ys, float[] zs) {
        // The arrays are stored as given, with no copy and no length check. A caller that later
        // edits them changes this sequence.
        this.xs = xs;
        this.ys = ys;
        this.zs = zs;
    }

    /** Indicate whether a buffer of Z ordinates matching the X ordinates
    * is set.
    * @return true if this sequence has a buffer set for Z coordinates
    */
    protected boolean hasZ() {
        // A z buffer whose length differs from xs counts as absent, so getDimension then reports
        // at most 2.
        return this.zs != null && this.zs.length == this.xs.length;
    }

    /*************************************************************************
    * INSTANCE METHOD DEFINITIONS - CoordinateSequence
    *************************************************************************/
    /** @see CoordinateSequence#getX(int)
    */
    @Override
    public float getX(int index) {
        // A missing or empty buffer gives NaN for any index. Otherwise an index outside the array
        // throws ArrayIndexOutOfBoundsException.
        return this.xs != null && this.xs.length > 0
            ? this.xs[index]
            : Float.NaN;
    }

    /** Indicate whether a buffer of Y ordinates matching the X ordinates
    * is set.
    * @return true if this sequence has a buffer set for Y coordinates
    */
    protected boolean hasY() {
        return this.ys != null && this.ys.length == this.xs.length;
    }

    /** @see CoordinateSequence#getY(int)
    */
    @Override
    public float getY(int index) {
        return this.ys != null && this.ys.length > 0
            ? this.ys[index]
            : Float.NaN;
    }

    /** Indicate whether a non-empty buffer of X ordinates is set.
    * @return true if this sequence has a buffer set for X coordinates
    */
    protected boolean hasX() {
        return this.xs != null && this.xs.length != 0;
    }

    /** @see CoordinateSequence#getZ(int)
    */
    @Override
    public float getZ(int index) {
        return this.zs != null && this.zs.length > 0
            ? this.zs[index]
            : Float.NaN;
    }

    /** @see CoordinateSequence#size()
    */
    @Override
    public int size() {
        // Size follows the x buffer alone; the y and z buffers are not consulted.
        return this.xs != null ? this.xs.length : 0;
    }

    /** @see CoordinateSequence#getDimension()
    */
    @Override
    public int getDimension() {
        // Z counts only together with Y. Example: xs and ys of length 4 with zs null gives 2. A zs
        // of length 3 beside them also gives 2. A zs matching xs with ys null gives 1.
        return this.hasZ() && this.hasY() ? 3 : (this.hasY() ? 2 : (this.hasX() ? 1 : 0));
    }

    /** Return a Bounds object describing the bounding box for this coordinate
    * sequence.
    * @return a Box representing the "envelope" of the coordinates in this
    * sequence.
    */
    @Override
    public Bounds getBounds() {
        // The box is computed at call time into new arrays, so later edits to these coordinates do
        // not move it.
        return new BoxGeometry(this);
    }

}
