// Stand-in for the XML binding runtime's unmarshalling context (org.a.a.a.b, named b_2 here,
// known only under its shrunk name). It reads through Android's org.xmlpull.v1.XmlPullParser and
// hands each element to the handler registered under an index.
package org.a.a.a;

import java.io.IOException;
import java.util.ArrayList;
import org.a.a.e;
import org.a.a.f;
import org.a.a.g;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class b_2
implements f
{
	private final e[] handlers;
	private final XmlPullParser parser;
	private final ArrayList<Object> objects = new ArrayList<Object>();
	/** The current event is read; the parser moves on only when the next one is looked at, so a
	 * read ends with the parser on the element's end tag. */
	private boolean consumed;

	/**
	 * @param handlers the handler of each index (null where none is bound)
	 * @param parser the parser, on or before the first element to read
	 */
	public b_2(e[] handlers, XmlPullParser parser) {
		this.handlers = handlers;
		this.parser = parser;
	}

	/** pushObject: the object being filled. */
	public void a(Object o) {
		objects.add(o);
	}

	/** popObject. */
	public void j() throws g {
		if (objects.isEmpty())
			throw new g("No object to pop");
		objects.remove(objects.size() - 1);
	}

	/** getUnmarshaller. */
	@Override
	public e a(int index) throws g {
		if (index < 0 || index >= handlers.length || handlers[index] == null)
			throw new g("No unmarshaller for index " + index);
		return handlers[index];
	}

	/** isAt: whether a start tag of this name is next (text in between is skipped). */
	@Override
	public boolean a(String ns, String name) throws g {
		return toTag() == XmlPullParser.START_TAG && matches(ns, name);
	}

	/** parseToStartTag. */
	public void e(String ns, String name) throws g {
		if (!a(ns, name))
			throw new g("Expected start tag \"" + name + "\", found " + where());
	}

	/** parsePastStartTag. */
	public void f(String ns, String name) throws g {
		e(ns, name);
		consumed = true;
	}

	/** parsePastCurrentEndTag. */
	public void h(String ns, String name) throws g {
		if (toTag() != XmlPullParser.END_TAG || !matches(ns, name))
			throw new g("Expected end tag \"" + name + "\", found " + where());
		consumed = true;
	}

	/** parseElementText: the text of a text-only element, which is then passed. */
	public String j(String ns, String name) throws g {
		e(ns, name);
		try {
			String text = parser.nextText();
			consumed = true;
			return text;
		}
		catch (XmlPullParserException ex) {
			throw new g(ex.getMessage(), ex);
		}
		catch (IOException ex) {
			throw new g(ex.getMessage(), ex);
		}
	}

	/** attributeText of the current start tag, or dflt when absent. */
	public String c(String ns, String name, String dflt) {
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			if (name.equals(parser.getAttributeName(i)) && sameNamespace(ns, parser.getAttributeNamespace(i)))
				return parser.getAttributeValue(i);
		}
		return dflt;
	}

	/** attributeFloat: a required float attribute of the current start tag. */
	public float n(String ns, String name) throws g {
		String v = c(ns, name, null);
		if (v == null)
			throw new g("Missing required attribute \"" + name + "\" at " + where());
		try {
			return Float.parseFloat(v.trim());
		}
		catch (NumberFormatException ex) {
			throw new g("Attribute \"" + name + "\" is not a number: \"" + v + "\" at " + where(), ex);
		}
	}

	/** currentNameString: the name of the tag at the reading position. */
	public String b() {
		String ns = parser.getNamespace();
		String name = parser.getName();
		return ns == null || ns.length() == 0 ? name : "{" + ns + "}" + name;
	}

	/** Moves to the next start or end tag, skipping text and comments, and returns its event. */
	private int toTag() throws g {
		try {
			int ev;
			while (true) {
				if (consumed) {
					consumed = false;
					parser.nextToken();
				}
				ev = parser.getEventType();
				if (ev == XmlPullParser.START_TAG || ev == XmlPullParser.END_TAG)
					return ev;
				if (ev == XmlPullParser.END_DOCUMENT)
					throw new g("Unexpected end of document");
				consumed = true;
			}
		}
		catch (XmlPullParserException ex) {
			throw new g(ex.getMessage(), ex);
		}
		catch (IOException ex) {
			throw new g(ex.getMessage(), ex);
		}
	}

	private boolean matches(String ns, String name) {
		return name.equals(parser.getName()) && sameNamespace(ns, parser.getNamespace());
	}

	/** Null ns stands for no namespace, which the parser gives as null or "". */
	private static boolean sameNamespace(String ns, String actual) {
		return ns == null ? actual == null || actual.length() == 0 : ns.equals(actual);
	}

	private String where() {
		String tag;
		try {
			tag = parser.getEventType() == XmlPullParser.END_TAG ? "end tag " : "";
		}
		catch (XmlPullParserException ex) {
			tag = "";
		}
		return tag + "\"" + parser.getName() + "\" " + parser.getPositionDescription();
	}
}
