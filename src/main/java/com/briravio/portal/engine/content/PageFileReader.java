/*
 * Parses a record file into a Page with an XML pull parser. load opens the file and always closes
 * it. read checks the root, takes the record's attributes, keeps the last bounds child and skips
 * every other child. XmlReader reuses newParser, intAttribute and skip to read document files the
 * same way.
 */
package com.briravio.portal.engine.content;

import com.briravio.portal.broker.page.Page;
import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.parse.ParseException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a record file:
 * <pre>
 * &lt;record name="12-abc" index="0" ready="true" complete="true"&gt;
 *   &lt;bounds type="1" x1="0" y1="0" x2="10" y2="20"/&gt;
 * &lt;/record&gt;
 * </pre>
 * index defaults to 0, ready and complete to true; a record without bounds has none. Bounds type 2
 * is a point (x1 = x2, y1 = y2).
 */
public class PageFileReader {
	/**
	 * The reader keeps no state, so one shared instance serves every caller.
	 */
	private static final PageFileReader instance = new PageFileReader();

	public static PageFileReader getInstance() {
		return instance;
	}

	public Page load(String path) throws ParseException, IOException {
		InputStream in = new FileInputStream(path);
		try {
			return read(in);
		} finally {
			in.close();
		}
	}

	public Page read(InputStream in) throws ParseException, IOException {
		try {
			XmlPullParser p = newParser(in);
			// A root other than record fails here and surfaces as a ParseException.
			p.require(XmlPullParser.START_TAG, null, "record");
			String name = p.getAttributeValue(null, "name");
			if (name == null)
				throw new ParseException("record without a name");
			int index = intAttribute(p, "index", 0);
			// Only the exact text "false" clears the flag; "FALSE", "no" or an empty value keep it
			// true.
			boolean ready = !"false".equals(p.getAttributeValue(null, "ready"));
			boolean complete = !"false".equals(p.getAttributeValue(null, "complete"));
			Bounds bounds = null;
			// nextTag stops at the record's end tag and ends the loop. Non-whitespace text between
			// children makes it throw. A second bounds element replaces the first.
			while (p.nextTag() == XmlPullParser.START_TAG) {
				if ("bounds".equals(p.getName()))
					bounds = new Bounds(intAttribute(p, "type", Bounds.TYPE_BOX), number(p, "x1"),
							number(p, "y1"), number(p, "x2"), number(p, "y2"));
				// This also runs for bounds, moving the parser to that element's end tag before
				// the next nextTag.
				skip(p);
			}
			return new Page(name, index, ready, complete, bounds);
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage(), e);
		} catch (NumberFormatException e) {
			throw new ParseException(e.getMessage(), e);
		}
	}

	private static double number(XmlPullParser p, String name) throws ParseException {
		String v = p.getAttributeValue(null, name);
		if (v == null)
			throw new ParseException("bounds without " + name);
		// A malformed value throws NumberFormatException, which read turns into a ParseException.
		return Double.parseDouble(v);
	}

	/** A parser on the stream, moved to the first element. */
	public static XmlPullParser newParser(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
		p.setInput(in, null);
		// Moves from the document start onto the root start tag, where callers check the root
		// name.
		p.nextTag();
		return p;
	}

	public static int intAttribute(XmlPullParser p, String name, int dflt) {
		String v = p.getAttributeValue(null, name);
		// The value is trimmed, so " 3 " reads as 3. A non-number throws NumberFormatException to
		// the caller.
		return v == null ? dflt : Integer.parseInt(v.trim());
	}

	/** Skips the current element, from its start tag to past its end tag. */
	public static void skip(XmlPullParser p) throws XmlPullParserException, IOException {
		// Depth starts at 1 for the current start tag. For <a><b/></a> it goes 2, 1, 0, and the
		// method returns with the parser on </a>.
		int depth = 1;
		while (depth > 0) {
			int e = p.next();
			if (e == XmlPullParser.START_TAG)
				depth++;
			else if (e == XmlPullParser.END_TAG)
				depth--;
			else if (e == XmlPullParser.END_DOCUMENT)
				throw new XmlPullParserException("unexpected end of file");
		}
	}
}
