/*
 * Parses a document file into a Document, one child element at a time, using PageFileReader's
 * pull-parser helpers. Texts go to setters, and numbered sections, attributes and link lists go
 * into the document's maps. The geometry child goes to GmlReader. Every failure inside, including
 * number and runtime errors, leaves as a ParseException.
 */
package com.briravio.portal.engine.content;

import com.briravio.portal.broker.page.Page;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.model.Cell;
import com.briravio.portal.data.model.CellList;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.data.model.PoiAttribute;
import com.briravio.portal.data.model.PoiTextAttribute;
import com.briravio.portal.engine.parse.ParseException;
import com.briravio.portal.gml.GmlReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a document file:
 * <pre>
 * &lt;document id="12-abc" template="12" selectable="true"&gt;
 *   &lt;title&gt;..&lt;/title&gt; &lt;description&gt;..&lt;/description&gt; &lt;subtitle&gt;..&lt;/subtitle&gt; &lt;hint&gt;..&lt;/hint&gt;
 *   &lt;section n="1" path="img/a.jpg" topic=".." size="640x480" coordinates="10,20" imageFile=".." mediaType=".." mediaCode=".."/&gt;
 *   &lt;attribute n="1"&gt;value&lt;/attribute&gt;   &lt;attribute n="2" kind="text"&gt;text&lt;/attribute&gt;
 *   &lt;links n="1" attribute=".."&gt;&lt;link id="12-def"/&gt;...&lt;/links&gt;
 *   &lt;geometry&gt;&lt;Point&gt;&lt;coordinates&gt;4.43,46.80&lt;/coordinates&gt;&lt;/Point&gt;&lt;/geometry&gt;
 * &lt;/document&gt;
 * </pre>
 * Every element but document is optional; unknown elements are skipped. The geometry element holds
 * one GML geometry (see GmlReader). selectable (default false) marks documents that can be picked
 * out on the map.
 */
public class XmlReader {
	private static final XmlReader instance = new XmlReader();

	public static XmlReader getInstance() {
		return instance;
	}

	public Document load(String path) throws ParseException, IOException {
		InputStream in = new FileInputStream(path);
		try {
			return parse(in);
		} finally {
			in.close();
		}
	}

	public Document parse(InputStream in) throws ParseException, IOException {
		try {
			XmlPullParser p = PageFileReader.newParser(in);
			// Unlike a record, a document with no id is not rejected; the document and its page
			// then carry a null id.
			p.require(XmlPullParser.START_TAG, null, "document");
			String id = p.getAttributeValue(null, "id");
			Document doc = new Document(id, PageFileReader.intAttribute(p, "template", 0));
			// Each document gets its own record: its id, index 0, ready and complete, and no
			// bounds.
			doc.setPage(new Page(id, 0, true, true, null));
			// Only the exact text "true" sets the flag; an absent attribute leaves it false.
			doc.setSelectable("true".equals(p.getAttributeValue(null, "selectable")));
			while (p.nextTag() == XmlPullParser.START_TAG) {
				String tag = p.getName();
				// nextText leaves the parser on the element's end tag, so the loop's nextTag moves
				// to the next child. A text element that has child elements makes it throw.
				if ("title".equals(tag))
					doc.setTitle(p.nextText());
				else if ("description".equals(tag))
					doc.setDescription(p.nextText());
				else if ("subtitle".equals(tag))
					doc.setSubtitle(p.nextText());
				else if ("hint".equals(tag))
					doc.setHint(p.nextText());
				else if ("section".equals(tag))
					doc.putSection(number(p), readSection(p));
				else if ("attribute".equals(tag)) {
					// The number and kind are read before nextText, because once the parser
					// reaches the end tag the start tag's attributes are gone.
					int n = number(p);
					boolean text = "text".equals(p.getAttributeValue(null, "kind"));
					String value = p.nextText();
					// A repeated number replaces the earlier attribute.
					doc.putAttribute(n, text ? new PoiTextAttribute(value) : new PoiAttribute(value));
				} else if ("links".equals(tag))
					doc.putLinkList(number(p), readLinks(p));
				else if ("geometry".equals(tag)) {
					// The first nextTag moves onto the start tag of the single GML child given to
					// GmlReader. The second steps on from where GmlReader stopped before the loop
					// continues.
					p.nextTag();
					doc.setGeometry(GmlReader.read(p));
					p.nextTag();
				}
				else
					PageFileReader.skip(p);
			}
			return doc;
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage(), e);
		} catch (org.a.a.g e) {
			throw new ParseException(e.getMessage(), e);
		} catch (RuntimeException e) {
			throw new ParseException(String.valueOf(e.getMessage()), e);
		}
	}

	private static int number(XmlPullParser p) throws XmlPullParserException {
		// A missing n passes null to parseInt, which throws NumberFormatException.
		return Integer.parseInt(p.getAttributeValue(null, "n"));
	}

	private static PoiSection readSection(XmlPullParser p) throws XmlPullParserException, IOException {
		PoiSection s = new PoiSection(p.getAttributeValue(null, "path"), p.getAttributeValue(null, "topic"),
				p.getAttributeValue(null, "size"), p.getAttributeValue(null, "coordinates"),
				p.getAttributeValue(null, "imageFile"), p.getAttributeValue(null, "mediaType"),
				p.getAttributeValue(null, "mediaCode"));
		// The attributes are taken first; then the section and any children are skipped to its end
		// tag.
		PageFileReader.skip(p);
		return s;
	}

	private static CellList readLinks(XmlPullParser p) throws XmlPullParserException, IOException {
		CellList list = new CellList(p.getAttributeValue(null, "attribute"));
		while (p.nextTag() == XmlPullParser.START_TAG) {
			// Only link children add a cell, each with its id, which may be null. Every child,
			// link or not, is skipped to its end tag.
			if ("link".equals(p.getName()))
				list.add(new Cell(p.getAttributeValue(null, "id")));
			PageFileReader.skip(p);
		}
		return list;
	}
}
