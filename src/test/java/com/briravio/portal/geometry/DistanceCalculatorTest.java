package com.briravio.portal.geometry;

import static org.junit.Assert.assertEquals;

import com.briravio.portal.geometry.proximity.spherical.GreatCircleDistanceCalculator;

import org.junit.Test;

public class DistanceCalculatorTest {

	@Test
	public void planarDistanceWithinAndBeyondTheMaximum() {
		PlanarDistanceCalculator calc = new PlanarDistanceCalculator();
		calc.configure(10f, 20f, 5f);
		assertEquals(5f, calc.distance(13f, 24f), 1e-6f);
		assertEquals(-1f, calc.distance(14f, 24f), 0f);
		assertEquals(-1f, calc.distance(16f, 20f), 0f);
	}

	@Test
	public void greatCircleDistanceThroughTheTransformer() {
		// identity transformer: x is the longitude, y the latitude
		GreatCircleDistanceCalculator calc = new GreatCircleDistanceCalculator((x, y, z) -> new double[] { x, y, z });
		calc.configure(4.43f, 46.80f, 200000f);
		// one degree of latitude on the sphere of radius 6366 km
		assertEquals(6366000.0 * Math.PI / 180.0, calc.distance(4.43f, 47.80f), 5.0);
		assertEquals(-1f, calc.distance(4.43f, 49.80f), 0f);
	}
}
