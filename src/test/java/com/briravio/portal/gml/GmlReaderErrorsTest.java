package com.briravio.portal.gml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.briravio.portal.data.geo.gml.Point;
import java.io.StringReader;
import org.a.a.g;
import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GmlReaderErrorsTest
{
	private static String error(String xml) {
		try {
			GmlReader.read(xml);
		}
		catch (g ex) {
			return ex.getMessage();
		}
		fail("no error for " + xml);
		return null;
	}

	@Test
	public void unknownElementIsNamedByGeometryMarshaller() {
		assertEquals("Triangle", error("<Triangle><coordinates>1,2</coordinates></Triangle>"));
		// in the GML namespace the element is not bound either
		assertEquals("{http://www.opengis.net/gml}Point",
		    error("<Point xmlns=\"http://www.opengis.net/gml\"><coordinates>1,2</coordinates></Point>"));
	}

	@Test
	public void missingOrBadContentIsAnError() {
		assertTrue(error("<Circle><coordinates>1,2</coordinates></Circle>").contains("\"r\""));
		assertTrue(error("<Cylinder r=\"1\"><coordinates>1,2</coordinates></Cylinder>").contains("\"thickness\""));
		assertTrue(error("<Ellipse a=\"1\" b=\"x\" phi=\"0\"><coordinates>1,2</coordinates></Ellipse>").contains("\"b\""));
		assertTrue(error("<Point><coordinates>1,y</coordinates></Point>").contains("\"y\""));
		assertTrue(error("<Polygon><LinearRing><coordinates>0,0</coordinates></LinearRing></Polygon>").contains("outerBoundaryIs"));
		assertTrue(error("<Point><coordinates>1,2</coordinates><extra/></Point>").contains("Point"));
	}

	@Test
	public void parserIsLeftOnTheEndTag() throws Exception {
		XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
		p.setInput(new StringReader("<doc><Point><coordinates>7,8,9</coordinates></Point><next/></doc>"));
		p.nextTag();
		p.nextTag();
		Point pt = (Point) GmlReader.read(p);
		assertEquals(9f, pt.getZ(), 0f);
		assertEquals(XmlPullParser.END_TAG, p.getEventType());
		assertEquals("Point", p.getName());
		assertEquals("next", p.nextTag() == XmlPullParser.START_TAG ? p.getName() : null);
	}
}
