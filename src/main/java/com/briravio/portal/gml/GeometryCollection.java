/*
 * Keeps member geometries in a Vector and combines their bounds into one.
 */
package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Box;
import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.Geometry;
import com.briravio.portal.data.geo.gml.GeometryContainer;
import java.util.Vector;

public abstract class GeometryCollection
extends AbstractGeometry
implements GeometryContainer
{
	protected Vector members;

	GeometryCollection() { }

	@Override
	public int size() { return members.size(); }
	@Override
	public Geometry get(int index) { return (Geometry) members.get(index); }

	@Override
	public Bounds getBounds() {
		Bounds b;
		int i, sz = size();
		
		// No members gives null bounds. Otherwise the first member's bounds are widened by
		// includeCoordinates with each later member's bounds, so a single member returns its
		// bounds as they are.
		if (sz <= 0)
			b = null;
		else {
			b = get(0).getBounds();
			Box bb = b.asCoordinates();
			for (i = 1; i < sz; ++i)
				bb.includeCoordinates(get(i).getBounds());
		}
		return b;
	}
}
