/*
 * Forwards distance queries to a wrapped DistanceCalculator, which is planar unless one is given;
 * configure keeps its own copy of the origin and tolerance and passes them on, but distance reads
 * only the delegate.
 */
package com.briravio.portal.geometry.proximity;

import com.briravio.portal.geometry.DistanceCalculator;
import com.briravio.portal.geometry.PlanarDistanceCalculator;

public class DelegatingDistanceCalculator implements ProximityCalculator, DistanceCalculator{

	protected float originX;
	protected float originY;
	protected float tolerance;
	protected float toleranceSquared;
	
	protected DistanceCalculator delegate;
	
	public DelegatingDistanceCalculator() {
		super();
		delegate = new PlanarDistanceCalculator();
	}
	
	public DelegatingDistanceCalculator(DistanceCalculator delegate) {
		super();
		// A null delegate makes later distance and configure calls throw NullPointerException.
		this.delegate = delegate;
	}

	public float distance(float xCoord, float yCoord) {
		
		return this.delegate.distance(xCoord, yCoord);
	}
	
	public void configure(float xCoord, float yCoord, float maxDistance) {
		
		this.originX = xCoord;
		this.originY = yCoord;
		this.tolerance = maxDistance;
		this.toleranceSquared = maxDistance*maxDistance;
		this.delegate.configure(xCoord, yCoord, maxDistance);
		
	}
}
