package com.briravio.portal.geometry;

/**
 * Interface for calculator that calculate the distance between a given reference
 * point and another point on a given coordinate system.
 */
public interface DistanceCalculator {

	/**
	 * Calculates the distance between a fixed point defined with the configure() method and 
	 * a point defined by its coordinates
	 * 
	 * @param xCoord the x coordinates of the test point
	 * @param yCoord the y coordinates  of the test point
	 * @return the distance between the two points or -1 if the distance is greater than the
	 * max distance define with the configure method
	 */
	public float distance (float xCoord, float yCoord);
	
	/**
	 * Sets the reference point and the max authorized distance between a point and the
	 * reference point
	 * 
	 * @param xCoord x coordinate of the reference point 
	 * @param yCoord	y coordinate of the reference point 
	 * @param maxDistance maximum authorized distance between a point and the reference point.
	 */
	public void configure(float xCoord, float yCoord, float maxDistance);
}
