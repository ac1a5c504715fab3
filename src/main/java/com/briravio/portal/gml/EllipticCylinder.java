/*
 * Models an elliptic cylinder: an ellipse at (x, y, z) with semi-axes "a" and "b", rotation "phi"
 * and a "thickness" along z, read from attributes and a content handler. Its bounds take the
 * extreme points of the rotated ellipse and widen z by half the thickness. A marshaller reads the
 * attributes and then the content through the two split methods. unmarshalElement does both inside
 * the "EllipticCylinder" element-name calls.
 */
package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.EllipticCylindrical;
import com.briravio.portal.data.geo.gml.EllipticSolid;
import com.briravio.portal.data.geo.gml.Point;
import com.briravio.portal.data.geo.gml.PointCoordinates;
import org.a.a.g;
import org.a.a.a.b_2;

public class EllipticCylinder
extends AbstractGeometry
implements EllipticCylindrical, EllipticSolid, java.io.Serializable
{
	private float x, y, z;
	private float semiMajor, semiMinor, phi, thickness;

	public static EllipticCylinder create(b_2 u) {
		return new EllipticCylinder();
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
		semiMajor = u.n(null, "a");
		semiMinor = u.n(null, "b");
		phi = u.n(null, "phi");
		thickness = u.n(null, "thickness");
		u.j();
	}
	public final void unmarshalContent(b_2 u)
	throws g
	{
		u.a(this);
		u.a(44).a(this, u);
		u.j();
	}
	public final void unmarshalElement(b_2 u)
	throws g
	{
		u.a(this);
		u.e(null, "EllipticCylinder");
		readAttributes(u);
		semiMajor = u.n(null, "a");
		semiMinor = u.n(null, "b");
		phi = u.n(null, "phi");
		thickness = u.n(null, "thickness");
		u.f(null, "EllipticCylinder");
		u.a(44).a(this, u);
		u.h(null, "EllipticCylinder");
		u.j();
	}

	@Override
	public int getTypeId() { return 14; }
	@Override
	public int getDimension() {
		return !Float.isNaN(z) ? 3 : (!Float.isNaN(y) ? 2 : 1);
	}
	@Override
	public PointCoordinates asCoordinates() { return this; }

	@Override
	public Bounds getBounds()
	{
		float aa = semiMajor * semiMajor;
		float bb = semiMinor * semiMinor;
		float ab = aa - bb;
		float cosp, cosp2, sinp, sinp2, cospsinp;
		cosp = (float) Math.cos(phi);
		cosp2 = cosp * cosp;
		sinp = (float) Math.sin(phi);
		sinp2 = sinp * sinp;
		cospsinp = cosp * sinp;
		// As in Ellipse, ux is the half-height and uy the half-width of the rotated section. For a
		// = 3 and b = 3, any phi gives ux = uy = 3 and zero offsets, which is a circle of radius
		// 3.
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
		// thickness is a float, so this division is in floating point: thickness 3 at z = 1 gives
		// zMax 2.5 and zMin -0.5.
		float zMax = z + thickness / 2;
		float zMin = z - thickness / 2;
	
		BoxGeometry box = new BoxGeometry();
		Point pt = new PointGeometry();
	
		pt.asCoordinates().setCoordinates(xMax, yMax, zMax);
		box.asCoordinates().includePoint(pt);
	
		pt.asCoordinates().setCoordinates(xMin, yMin, zMin);
		box.asCoordinates().includePoint(pt);
	
		// Only the first two points carry the z offsets. These last two sit at z, which lies
		// between zMin and zMax for a non-negative thickness, so they widen only the x and y
		// extent.
		pt.asCoordinates().setCoordinates(x1Max, y1Max, z);
		box.asCoordinates().includePoint(pt);
	
		pt.asCoordinates().setCoordinates(x1Min, y1Min, z);
		box.asCoordinates().includePoint(pt);
	
		return box;
	}
}
