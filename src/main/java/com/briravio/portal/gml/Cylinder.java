/*
 * Models a cylinder at a point (x, y, z) with the "r" and "thickness" attributes and a content
 * handler, and reports a bounding box. A marshaller reads it in two steps: unmarshalAttributes,
 * then unmarshalContent, between its own element-name calls. unmarshalElement runs the same steps,
 * including those calls, in one method.
 */
package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.Cylindrical;
import com.briravio.portal.data.geo.gml.Point;
import com.briravio.portal.data.geo.gml.PointCoordinates;
import com.briravio.portal.data.geo.gml.Solid;
import org.a.a.g;
import org.a.a.a.b_2;

public class Cylinder
extends AbstractGeometry
implements Cylindrical, Solid, java.io.Serializable
{
	private float x, y, z;
	private float radius, thickness;

	public static Cylinder create(b_2 u) {
		return new Cylinder();
	}
	
	@Override
	public float getX() { return x; }
	@Override
	public void setCoordinates(float x,
	                           float y,
	                           float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	@Override
	public float getY() { return y; }
	@Override
	public float getZ() { return z; }

	public final void unmarshalAttributes(b_2 u)
	throws g
	{
		u.a(this);
		readAttributes(u);
		radius = u.n(null, "r");
		thickness = u.n(null, "thickness");
		u.j();
	}
	public final void unmarshalContent(b_2 u)
	throws g
	{
		u.a(this);
		u.a(43).a(this, u);
		u.j();
	}
	public final void unmarshalElement(b_2 u)
	throws g
	{
		u.a(this);
		u.e(null, "Cylinder");
		readAttributes(u);
		radius = u.n(null, "r");
		thickness = u.n(null, "thickness");
		u.f(null, "Cylinder");
		u.a(43).a(this, u);
		u.h(null, "Cylinder");
		u.j();
	}

	@Override
	public int getTypeId() { return 13; }
	@Override
	public int getDimension() {
		// Fields start at 0, not NaN, so the dimension is 3 unless setCoordinates stored a NaN z;
		// a NaN z with a real y gives 2.
		return !Float.isNaN(z) ? 3 : (!Float.isNaN(y) ? 2 : 1);
	}
	@Override
	public PointCoordinates asCoordinates() { return this; }

	@Override
	public Bounds getBounds() {
		float xMin, xMax, yMin, yMax, zMin, zMax;
		// The corners lie radius away in x and y and half the thickness away in z. With point (0,
		// 0, 1), radius 2 and thickness 4, they are (2, 2, 3) and (-2, -2, -1).
		xMin = x + radius;
		xMax = x - radius;
		yMin = y + radius;
		yMax = y - radius;
		zMin = z + (thickness / 2.0F);
		zMax = z - (thickness / 2.0F);
	
		BoxGeometry box = new BoxGeometry();
		Point pt = new PointGeometry();
	
		pt.asCoordinates().setCoordinates(xMin, yMin, zMin);
		box.asCoordinates().includePoint(pt);
	
		pt.asCoordinates().setCoordinates(xMax, yMax, zMax);
		box.asCoordinates().includePoint(pt);
	
		return box;
	}
}
