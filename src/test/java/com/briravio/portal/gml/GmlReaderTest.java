package com.briravio.portal.gml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briravio.portal.data.geo.gml.Bounds;
import com.briravio.portal.data.geo.gml.Geometry;
import com.briravio.portal.data.geo.gml.MultiPoint;
import com.briravio.portal.data.geo.gml.Point;
import com.briravio.portal.data.geo.gml.Polygon;
import org.junit.Test;

public class GmlReaderTest
{
	private static final float D = 1e-4f;

	private static Geometry read(String xml, int type) throws Exception {
		Geometry geo = GmlReader.read(xml);
		assertEquals(type, geo.getTypeId());
		return geo;
	}

	private static void assertBox(Bounds b, float minX, float minY, float maxX, float maxY) {
		assertEquals(minX, b.getMinX(), D);
		assertEquals(minY, b.getMinY(), D);
		assertEquals(maxX, b.getMaxX(), D);
		assertEquals(maxY, b.getMaxY(), D);
	}

	@Test
	public void pointKeepsAttributesAndCoordinates() throws Exception {
		Point p = (Point) read("<Point gid=\"p1\" srsName=\"EPSG:2154\"><coordinates>3,5</coordinates></Point>", 0);
		assertEquals("p1", ((AbstractGeometry) p).gid);
		assertEquals("EPSG:2154", ((AbstractGeometry) p).srsName);
		assertEquals(3f, p.getX(), 0f);
		assertEquals(5f, p.getY(), 0f);
		assertEquals(2, p.getDimension());
		assertBox(p.getBounds(), 3, 5, 3, 5);
	}

	@Test
	public void sequencesAndBox() throws Exception {
		assertBox(read("<LineString><coordinates>4,1 1,2\n 7,0</coordinates></LineString>", 1).getBounds(), 1, 0, 7, 2);
		assertBox(read("<LinearRing><coordinates>0,0 2,0 2,3 0,0</coordinates></LinearRing>", 2).getBounds(), 0, 0, 2, 3);
		Bounds box = (Bounds) read("<Box><coordinates>1,2,3 4,5,6</coordinates></Box>", 4);
		assertBox(box, 1, 2, 4, 5);
		assertEquals(6f, box.getZ(1), 0f);
	}

	@Test
	public void polygonReadsOuterAndInnerRings() throws Exception {
		Polygon p = (Polygon) read("<Polygon gid=\"a\">"
		    + "<outerBoundaryIs><LinearRing><coordinates>0,0 10,0 10,10 0,10 0,0</coordinates></LinearRing></outerBoundaryIs>"
		    + "<innerBoundaryIs><LinearRing><coordinates>2,2 3,2 3,3 2,2</coordinates></LinearRing></innerBoundaryIs>"
		    + "<innerBoundaryIs><LinearRing><coordinates>5,5 6,5 6,6 5,5</coordinates></LinearRing></innerBoundaryIs>"
		    + "</Polygon>", 3);
		assertEquals(2, p.getExteriorRing().getTypeId());
		assertBox(p.getBounds(), 0, 0, 10, 10);
	}

	@Test
	public void collectionsSpanTheirMembers() throws Exception {
		MultiPoint mp = (MultiPoint) read("<MultiPoint>\n <pointMember><Point><coordinates>1,2</coordinates></Point></pointMember>\n"
		    + " <pointMember><Point><coordinates>5,-1</coordinates></Point></pointMember>\n</MultiPoint>", 6);
		assertEquals(2, mp.size());
		assertEquals(5f, mp.getMember(1).getX(), 0f);
		assertBox(mp.getBounds(), 1, -1, 5, 2);
		assertBox(read("<MultiLineString><lineStringMember><LineString><coordinates>0,0 1,1</coordinates></LineString></lineStringMember>"
		    + "<lineStringMember><LineString><coordinates>3,4 2,2</coordinates></LineString></lineStringMember></MultiLineString>", 7)
		    .getBounds(), 0, 0, 3, 4);
		assertBox(read("<MultiPolygon><polygonMember><Polygon><outerBoundaryIs><LinearRing><coordinates>0,0 1,0 1,1 0,0</coordinates>"
		    + "</LinearRing></outerBoundaryIs></Polygon></polygonMember></MultiPolygon>", 8).getBounds(), 0, 0, 1, 1);
		assertBox(read("<MultiCircle><circleMember><Circle r=\"1\"><coordinates>0,0</coordinates></Circle></circleMember>"
		    + "<circleMember><Circle r=\"2\"><coordinates>10,0</coordinates></Circle></circleMember></MultiCircle>", 11)
		    .getBounds(), -1, -2, 12, 2);
		assertEquals(0, ((MultiPoint) read("<MultiPoint/>", 6)).size());
	}

	@Test
	public void shapesGiveTheirEnvelopes() throws Exception {
		assertBox(read("<Circle r=\"5\"><coordinates>10,20</coordinates></Circle>", 9).getBounds(), 5, 15, 15, 25);
		assertBox(read("<Ellipse a=\"2\" b=\"1\" phi=\"0\"><coordinates>10,20</coordinates></Ellipse>", 10).getBounds(), 8, 19, 12, 21);
		assertBox(read("<Ellipse a=\"2\" b=\"1\" phi=\"1.5707964\"><coordinates>10,20</coordinates></Ellipse>", 10).getBounds(), 9, 18, 11, 22);
		Bounds c = read("<Cylinder r=\"2\" thickness=\"4\"><coordinates>0,0,1</coordinates></Cylinder>", 13).getBounds();
		assertBox(c, -2, -2, 2, 2);
		assertEquals(-1f, c.getZ(0), D);
		assertEquals(3f, c.getZ(1), D);
		Bounds ec = read("<EllipticCylinder a=\"2\" b=\"1\" phi=\"0\" thickness=\"4\"><coordinates>10,20,10</coordinates></EllipticCylinder>", 14).getBounds();
		assertBox(ec, 8, 19, 12, 21);
		assertEquals(8f, ec.getZ(0), D);
		assertEquals(12f, ec.getZ(1), D);
		assertTrue(read("<MultiEllipse><ellipseMember><Ellipse a=\"1\" b=\"1\" phi=\"0\"><coordinates>0,0</coordinates></Ellipse>"
		    + "</ellipseMember></MultiEllipse>", 12).getBounds().getMaxX() > 0.99f);
	}
}
