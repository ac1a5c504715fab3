/*
 * Computes a centre once, in the constructor, and then only returns it.
 */
package com.briravio.portal.presentation.render.location;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.Geometry;
import com.briravio.portal.data.model.Document;

/**
 * The centre of a feature: the middle of its geometry's bounds, or the origin when it has none.
 */
public class FeatureLocation extends Location {

	private double x;

	private double y;

	public FeatureLocation(Document feature) {
		this(feature.getGeometry());
	}

	public FeatureLocation(Geometry geometry) {
		Bounds b = geometry == null ? null : geometry.getBounds();
		if (b != null) {
			// Bounds with x from 2 to 6 and y from -1 to 3 give (4, 1); with no geometry or bounds
			// x and y keep 0.0.
			x = (b.getMinX() + b.getMaxX()) / 2.0;
			y = (b.getMinY() + b.getMaxY()) / 2.0;
		}
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
