/*
 * Only reads two float coordinates; implementers decide how they are set.
 */
package com.briravio.portal.userlocator;

/**
 * A located point: its x and y (longitude and latitude for a GPS fix).
 */
public interface IPosition {

	float getCenterX();

	float getCenterY();
}
