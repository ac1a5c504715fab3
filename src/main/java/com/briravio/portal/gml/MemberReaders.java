/*
 * Static readers that fill a Vector with repeated child items. Each one wraps its work in u.a(v)
 * and u.j(), then loops while a test on u succeeds, adding one item per pass in the order read; if
 * the first test fails, the Vector is left unchanged. The named-member readers put each child's
 * unmarshalElement between the member element's u.f and u.h calls. readGeometries and the number
 * and string readers ask a handler from u to test for each item and then build it.
 */
package com.briravio.portal.gml;

import java.util.Vector;
import org.a.a.g;
import org.a.a.a.b_2;

public abstract class MemberReaders
{
	public static void readLineStrings(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		// A new LineStringGeometry is made on each pass, so later reads never overwrite earlier
		// entries.
		while (u.a(null, "lineStringMember")) {
			u.f(null, "lineStringMember");
			LineStringGeometry lsg = LineStringGeometry.create(u);
			lsg.unmarshalElement(u);
			u.h(null, "lineStringMember");
			v.add(lsg);
		}
		u.j();
	}
	
	public static void readPoints(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(null, "pointMember")) {
			u.f(null, "pointMember");
			PointGeometry pg = PointGeometry.create(u);
			pg.unmarshalElement(u);
			u.h(null, "pointMember");
			v.add(pg);
		}
		u.j();
	}
	
	public static void readInnerBoundaries(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(null, "innerBoundaryIs")) {
			u.f(null, "innerBoundaryIs");
			LinearRingGeometry ibg = LinearRingGeometry.create(u);
			ibg.unmarshalElement(u);
			u.h(null, "innerBoundaryIs");
			v.add(ibg);
		}
		u.j();
	}
	
	public static void readPolygons(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(null, "polygonMember")) {
			u.f(null, "polygonMember");
			PolygonGeometry pg = PolygonGeometry.create(u);
			pg.unmarshalElement(u);
			u.h(null, "polygonMember");
			v.add(pg);
		}
		u.j();
	}
	
	public static void readCircles(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(null, "circleMember")) {
			u.f(null, "circleMember");
			CircleGeometry cg = CircleGeometry.create(u);
			cg.unmarshalElement(u);
			u.h(null, "circleMember");
			v.add(cg);
		}
		u.j();
	}
	
	public static void readEllipses(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(null, "ellipseMember")) {
			u.f(null, "ellipseMember");
			// The ellipse, cylinder and elliptic-cylinder readers fill their members through
			// unmarshalElement.
			Ellipse eg = Ellipse.create(u);
			eg.unmarshalElement(u);
			u.h(null, "ellipseMember");
			v.add(eg);
		}
		u.j();
	}
	
	public static void readCylinders(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(null, "cylinderMember")) {
			u.f(null, "cylinderMember");
			Cylinder cg = Cylinder.create(u);
			cg.unmarshalElement(u);
			u.h(null, "cylinderMember");
			v.add(cg);
		}
		u.j();
	}
	
	public static void readEllipticCylinders(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(null, "ellipticCylinderMember")) {
			u.f(null, "ellipticCylinderMember");
			EllipticCylinder ecg = EllipticCylinder.create(u);
			ecg.unmarshalElement(u);
			u.h(null, "ellipticCylinderMember");
			v.add(ecg);
		}
		u.j();
	}
	
	public static void readGeometries(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(GmlReader.ANY_GEOMETRY).a(u))
			v.add(u.a(GmlReader.ANY_GEOMETRY).a(null, u));
		u.j();
	}
	
	public static void readOptions(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		// Each "option" element adds whatever u.j(null, "option") returns; this loop needs no
		// handler.
		while (u.a(null, "option"))
			v.add(u.j(null, "option"));
		u.j();
	}
	
	public static void readDoubles(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		// Doubles, floats, ints and strings use handlers 33, 34, 35 and 38 in the same
		// test-then-build loop as readGeometries.
		while (u.a(33).a(u))
			v.add(u.a(33).a(null, u));
		u.j();
	}
	
	public static void readFloats(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(34).a(u))
			v.add(u.a(34).a(null, u));
		u.j();
	}
	
	public static void readInts(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(35).a(u))
			v.add(u.a(35).a(null, u));
		u.j();
	}
	
	public static void readStrings(Vector v, b_2 u)
	throws g
	{
		u.a(v);
		while (u.a(38).a(u))
			v.add(u.a(38).a(null, u));
		u.j();
	}

	/**
	 * The argument is ignored; each call returns a new empty Vector for the readers above to fill.
	 */
	public static Vector newVector(b_2 u)
	{
		return new Vector();
	}
}
