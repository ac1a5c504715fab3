/*
 * A mutable pair of sizes: set overwrites both from another frame and copy gives an independent
 * one; the comparisons look at width and height only.
 */
package com.briravio.portal.presentation.style.frame;

/**
 * A frame size: the width and height, in map units, of one cell (pixel) of a view. A zoom level
 * is one such frame; a larger frame shows more of the map.
 */
public class Rect implements Comparable<Rect> {

	private double width;

	private double height;

	public Rect(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public Rect copy() {
		return new Rect(width, height);
	}

	public void set(Rect other) {
		this.width = other.width;
		this.height = other.height;
	}

	/**
	 * Orders frames by width, then by height.
	 */
	public int compareTo(Rect other) {
		// Width decides first: (2, 5) sorts before (3, 1); equal widths fall to height.
		int c = Double.compare(width, other.width);
		return c != 0 ? c : Double.compare(height, other.height);
	}

	public boolean sameAs(Rect other) {
		// Exact double equality; a null frame never matches.
		return other != null && width == other.width && height == other.height;
	}

	/**
	 * The smallest frame holding both frames.
	 */
	public Rect merge(Rect other) {
		// The larger of each side: (2, 5) with (3, 1) gives (3, 5).
		return new Rect(Math.max(width, other.width), Math.max(height, other.height));
	}

	/**
	 * True when both sides lie within those of min and max, bounds included.
	 */
	public boolean isBetween(Rect min, Rect max) {
		return min.width <= width && width <= max.width && min.height <= height && height <= max.height;
	}
}
