/*
 * Location and its subclasses implement it to give a view's centre.
 */
package com.briravio.portal.presentation.style.geometry;

/**
 * A point of the map, in map units.
 */
public interface Point {

	public double getX();

	public double getY();
}
