/*
 * Turns a GML geometry element, given as XML text or as a pull parser placed on it, into a
 * Geometry. Both entry points end in read(XmlPullParser), which makes a fresh b_2 over the static
 * HANDLERS table for each call and starts with the handler at ANY_GEOMETRY. The table is filled
 * once, when the class loads, and this class never changes it afterwards, so all reads see the
 * same handlers.
 */
package com.briravio.portal.gml;

import com.briravio.portal.data.geo.gml.Geometry;
import java.io.StringReader;
import org.a.a.e;
import org.a.a.g;
import org.a.a.a.b_2;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads a GML geometry element into a geometry object. Holds the binding's handler table: the
 * index each handler is asked for by (GeometryMarshaller, MemberReaders, the geometries' content
 * readers) and the handler registered under it.
 */
public final class GmlReader
{
	/** The handler of any geometry element (GeometryMarshaller). */
	static final int ANY_GEOMETRY = 17;

	/**
	 * Indexed by handler number; 0 and 18 to 39 stay null, and one Coordinates instance fills
	 * every slot from 40 to 47.
	 */
	private static final e[] HANDLERS = new e[48];

	static {
		// 1..16: one geometry element each, in element-name order (PolygonGeometry reads its rings
		// through 7, LinearRing)
		HANDLERS[1] = new BoxMarshaller();
		HANDLERS[2] = new CircleMarshaller();
		HANDLERS[3] = new CylinderMarshaller();
		HANDLERS[4] = new EllipseMarshaller();
		HANDLERS[5] = new EllipticCylinderMarshaller();
		HANDLERS[6] = new LineStringMarshaller();
		HANDLERS[7] = new LinearRingMarshaller();
		HANDLERS[8] = new MultiCircleMarshaller();
		HANDLERS[9] = new MultiCylinderMarshaller();
		HANDLERS[10] = new MultiEllipseMarshaller();
		HANDLERS[11] = new MultiEllipticCylinderMarshaller();
		HANDLERS[12] = new MultiLineStringMarshaller();
		HANDLERS[13] = new MultiPointHandler();
		HANDLERS[14] = new MultiPolygonHandler();
		HANDLERS[15] = new PointHandler();
		HANDLERS[16] = new PolygonHandler();
		HANDLERS[ANY_GEOMETRY] = new GeometryMarshaller();
		// 40..44 fill a point-like geometry, 45..47 a line string, linear ring or box
		Coordinates coordinates = new Coordinates();
		for (int i = 40; i <= 47; i++)
			HANDLERS[i] = coordinates;
	}

	private GmlReader() { }

	/**
	 * Reads the geometry element at the parser's position (white space before it is skipped).
	 * The parser is left on that element's end tag.
	 * @throws g for an element that is no geometry (the message is its name), a missing required
	 * attribute, bad coordinates or malformed XML
	 */
	public static Geometry read(XmlPullParser parser) throws g {
		b_2 ctx = new b_2(HANDLERS, parser);
		// The handler gets no target object, and its result is cast to Geometry.
		return (Geometry) ctx.a(ANY_GEOMETRY).a(null, ctx);
	}

	/** Reads a geometry from the XML text of its element. */
	public static Geometry read(String xml) throws g {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// Namespace awareness is set before the parser is made, so the parser is created with
			// it.
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(xml));
			return read(parser);
		}
		catch (XmlPullParserException ex) {
			// Failures while building the parser or setting its input are rethrown as g, keeping
			// the message and the cause.
			throw new g(ex.getMessage(), ex);
		}
	}
}
