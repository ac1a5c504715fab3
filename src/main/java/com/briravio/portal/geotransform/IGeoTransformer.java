/*
 * A single method maps one map point (x, y, z) to a geographic coordinate array.
 */
package com.briravio.portal.geotransform;

/**
 * Converts map coordinates into geographic ones: the result holds the longitude at index 0 and
 * the latitude at index 1, in degrees, then the height.
 */
public interface IGeoTransformer {

	double[] transform(double x, double y, double z);
}
