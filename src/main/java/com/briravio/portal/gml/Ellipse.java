/*
 * Models a planar ellipse at a point (x, y, z) with semi-axes from the "a" and "b" attributes and
 * a rotation from "phi". Its axis-aligned bounding box is built from the four extreme points of
 * the rotated curve. A marshaller reads it by calling unmarshalAttributes and then
 * unmarshalContent. unmarshalElement wraps the same steps in the "Ellipse" element-name calls.
 */
package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.Elliptic;
import com.briravio.portal.data.geo.gml.Planar;
import com.briravio.portal.data.geo.gml.Point;
import com.briravio.portal.data.geo.gml.PointCoordinates;
import org.a.a.g;
import org.a.a.a.b_2;

public class Ellipse
extends AbstractGeometry
implements Elliptic, Planar, java.io.Serializable
{
	private float x, y, z;
	private float semiMajor, semiMinor, phi;

	public static Ellipse create(b_2 u) {
		return new Ellipse();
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

// XML implementation
	public final void unmarshalAttributes(b_2 u)
	throws g
	{
		u.a(this);
		readAttributes(u);
		semiMajor = u.n(null, "a");
		semiMinor = u.n(null, "b");
		phi = u.n(null, "phi");
		u.j();
	}
	public final void unmarshalContent(b_2 u)
	throws g
	{
		u.a(this);
		u.a(42).a(this, u);
		u.j();
	}
	public final void unmarshalElement(b_2 u)
	throws g
	{
		u.a(this);
		u.e(null, "Ellipse");
		readAttributes(u);
		semiMajor = u.n(null, "a");
		semiMinor = u.n(null, "b");
		phi = u.n(null, "phi");
		u.f(null, "Ellipse");
		u.a(42).a(this, u);
		u.h(null, "Ellipse");
		u.j();
	}

// geometry implementation
	@Override
	public int getTypeId() { return 10; }
	@Override
	public int getDimension() {
		return !Float.isNaN(z) ? 3 : (!Float.isNaN(y) ? 2 : 1);
	}
	@Override
	public PointCoordinates asCoordinates() { return this; }

// bounds implementation
	@Override
	public Bounds getBounds()
	{
		float aa = semiMajor * semiMajor;
		float bb = semiMinor * semiMinor;
		float ab = aa - bb;
		float cosp, cosp2, sinp, sinp2, cospsinp;
		// Math.cos and Math.sin take radians, so phi is used as an angle in radians.
		cosp = (float) Math.cos(phi);
		cosp2 = cosp * cosp;
		sinp = (float) Math.sin(phi);
		sinp2 = sinp * sinp;
		cospsinp = cosp * sinp;
		// ux is the half-height and uy the half-width of the rotated ellipse; the other offsets
		// place the topmost and rightmost points. With a = 2, b = 1 and phi = 0, ux is 1, uy is 2
		// and the offsets are 0, so the points are (x, y±1) and (x±2, y).
		float ux = (float) Math.sqrt(aa * sinp2 + bb * cosp2);
		float uy = (float) Math.sqrt(aa  * cosp2 + bb * sinp2);
		float xMax = x + ab * cospsinp / ux;
		float yMax = y + ux;
		float xMin = x - ab * cospsinp / ux;
		float yMin = y - ux;
		float x1Max = x + uy;
		float y1Max = y + ab * cospsinp / uy;
		float x1Min = x - uy;
		float y1Min = y - ab * cospsinp / uy;
	
		BoxGeometry box = new BoxGeometry();
		Point pt = new PointGeometry();
	
		pt.asCoordinates().setCoordinates(xMax, yMax, z);
		box.asCoordinates().includePoint(pt);
	
		pt.asCoordinates().setCoordinates(xMin, yMin, z);
		box.asCoordinates().includePoint(pt);
	
		pt.asCoordinates().setCoordinates(x1Max, y1Max, z);
		box.asCoordinates().includePoint(pt);
	
		pt.asCoordinates().setCoordinates(x1Min, y1Min, z);
		box.asCoordinates().includePoint(pt);
	
		return box;
	}
}
