package com.briravio.portal.geometry.proximity;

import com.briravio.portal.geometry.DistanceCalculator;

/**
 * Interface for calculator that calculate the distance between a given reference
 * point and another point on a given coordinate system.
 */
public interface ProximityCalculator extends DistanceCalculator{

}
