/*
 * Great-circle distance on a sphere of radius 6366000 from a configured origin to a test point,
 * with both first mapped through the IGeoTransformer; results above maxDistance become -1.
 */
package com.briravio.portal.geometry.proximity.spherical;

import com.briravio.portal.geometry.DistanceCalculator;
import com.briravio.portal.geotransform.IGeoTransformer;

public class GreatCircleDistanceCalculator implements DistanceCalculator {

	protected float originX;
	protected float originY;
	protected float maxDistance;
	
	protected IGeoTransformer transformer;
	
	public GreatCircleDistanceCalculator(IGeoTransformer transformer) {
		super();
		this.transformer = transformer;
	}

	private static final double toRadians(double d) {
		return Math.PI * d / 180.0;
	}
	
	/**
	 * Spherical law of cosines on inputs in degrees: two points on the equator 90 degrees apart
	 * give 6366000 × π/2, about 10000000.
	 */
	public static double greatCircleDistance(double lat1, double lon1,  
			            double lat2, double lon2) {
		
		// clamped so that rounding errors cannot push acos out of its domain
		return 6366000.0 * Math.acos( Math.max(-1.0, Math.min(1.0,
					Math.sin(toRadians(lat1)) * Math.sin(toRadians(lat2)) +
					Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
					Math.cos(toRadians(lon1 - lon2))
				)));
	}
	
	public float distance(float xCoord, float yCoord) {
	
		// The origin is transformed again on each call.
		double[] ref = transformer.transform(originX, originY, 0.0);
		double[] test = transformer.transform(xCoord, yCoord, 0.0);
				
		// The transformer output is read as index 0 longitude and index 1 latitude.
		float r = (float) greatCircleDistance(ref[1], ref[0], test[1], test[0]);
		if ( r > maxDistance ) {
			r = -1;
		}
		
		return r;
	}

	public void configure(float xCoord, float yCoord, float maxDistance) {
		
		this.originX = xCoord;
		this.originY = yCoord;
		this.maxDistance = maxDistance;
	}
	
}
