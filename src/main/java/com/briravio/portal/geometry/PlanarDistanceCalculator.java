/*
 * Euclidean distance from a configured origin on a flat plane, with -1 for points beyond the
 * tolerance; until configure runs, origin and tolerance are zero.
 */
package com.briravio.portal.geometry;

/**
 * Calculates distance between points on a geometric plan.<br/>
 */
public class PlanarDistanceCalculator implements DistanceCalculator {

	protected float originX;
	protected float originY;
	protected float tolerance;
	protected float toleranceSquared;

	public static final double squaredLength(float xCoord, float yCoord) {
		return xCoord * xCoord + yCoord * yCoord;
	}
	
	public final float distance(float xCoord, float yCoord) {
		float result = -1;
		
		float xdif = xCoord-originX;
		if ( xdif < 0 ) {
			xdif = -xdif;
		}
		// Per-axis rejection before squaring: with origin (0,0) and tolerance 5, the point (7,1)
		// exits here.
		if ( xdif > tolerance) {
			return result;
		}
		
		float ydif = yCoord-originY;
		if ( ydif < 0 ) {
			ydif = -ydif;
		}
		if ( ydif > tolerance) {
			return result;
		}
		
		double d = squaredLength(xdif, ydif);
        // The point (4,4) passes both axis checks, but 32 > 25, so it gets -1; the root is taken
        // only for points that are kept.
        if(d > toleranceSquared) {
            return result;
        }
		
		return (float) Math.sqrt(d);
	}
	
	public void configure(float xCoord, float yCoord, float maxDistance) {

		this.originX = xCoord;
		this.originY = yCoord;
		this.tolerance = maxDistance;
		this.toleranceSquared = maxDistance*maxDistance;
		return;
	}
}
