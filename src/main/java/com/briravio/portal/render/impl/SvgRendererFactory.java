/*
 * Turns documents, result entries and page nodes into SVG markup appended to a caller's buffer,
 * with every coordinate mapped through the ViewBox and rounded to one decimal. All three factory
 * methods return this same instance, which has no fields, so one object serves every document,
 * mode and node. renderAt unwraps Entry items and hands their document to renderItem, which writes
 * the group and walks the geometry tree through appendGeometry and appendPoints.
 */
package com.briravio.portal.render.impl;

import com.briravio.portal.broker.page.Page;
import com.briravio.portal.broker.result.Entry;
import com.briravio.portal.broker.result.Item;
import com.briravio.portal.data.geo.gml.Coordinate;
import com.briravio.portal.data.geo.gml.CoordinateSequence;
import com.briravio.portal.data.geo.gml.Geometry;
import com.briravio.portal.data.geo.gml.GeometryContainer;
import com.briravio.portal.data.geo.gml.LinearRing;
import com.briravio.portal.data.geo.gml.Polygon;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.layer.StringLayer;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.render.ItemRenderer;
import com.briravio.portal.render.PartRenderer;
import com.briravio.portal.render.RendererFactory;

import java.util.Map;

/**
 * Draws documents as SVG in the pixels of the view box: a document's geometry becomes a group
 * &lt;g id="document id" class="feature"&gt; holding a circle per point, a polyline per line and a
 * polygon per ring or polygon. The document named as selected in the view data (the first
 * parameter, under StringLayer.SELECTED_KEY) gets the class "feature selected". A page that is drawn
 * as a node becomes a circle of class "node" at the centre of its bounds.
 */
public class SvgRendererFactory implements RendererFactory, ItemRenderer, PartRenderer {

	public ItemRenderer getItemRenderer(Document document) {
		return this;
	}

	public PartRenderer getIndexRenderer(int mode) {
		return this;
	}

	public PartRenderer getNodeRenderer(Page node) {
		return this;
	}

	public void renderItem(Document document, int index, StringBuffer buffer, ViewBox box, Parameters param) {
		// A null document or one without geometry appends nothing, not even an empty group.
		if (document == null || !document.hasGeometry()) {
			return;
		}
		// The id is escaped because it sits inside a quoted attribute; a null id gives id="".
		buffer.append("<g id=\"").append(escape(document.getId())).append("\" class=\"feature");
		if (isSelected(document.getId(), param)) {
			buffer.append(" selected");
		}
		buffer.append("\">");
		appendGeometry(buffer, document.getGeometry(), box);
		buffer.append("</g>");
	}

	public void renderNode(Page root, StringBuffer buffer, ViewBox box, Parameters param) {
		Bounds b = root.getBounds();
		if (b != null) {
			// Bounds x1=0, x2=10, y1=0, y2=20 give the centre (5, 10) before the view mapping; a
			// page without bounds appends nothing.
			double[] p = box.toViewPoint((b.getX1() + b.getX2()) / 2.0, (b.getY1() + b.getY2()) / 2.0);
			buffer.append("<circle class=\"node\" cx=\"").append(format(p[0])).append("\" cy=\"")
					.append(format(p[1])).append("\" r=\"6\"/>");
		}
	}

	public void renderAt(int index, Item item, StringBuffer buffer, ViewBox box, Parameters param) {
		if (item instanceof Entry) {
			renderItem(((Entry) item).getDocument(), index, buffer, box, param);
		}
	}

	private static boolean isSelected(String id, Parameters param) {
		// Not selected when param is null or empty or its first value is not a Map; a null id is
		// never selected.
		Object data = param == null || param.isEmpty() ? null : param.first();
		return data instanceof Map && id != null && id.equals(((Map) data).get(StringLayer.SELECTED_KEY));
	}

	private static void appendGeometry(StringBuffer buffer, Geometry g, ViewBox box) {
		// Members are drawn in index order as siblings in the same group, so nesting is flattened.
		if (g instanceof GeometryContainer) {
			GeometryContainer c = (GeometryContainer) g;
			for (int i = 0; i < c.size(); i++) {
				appendGeometry(buffer, c.get(i), box);
			}
		} else if (g instanceof Polygon) {
			// Only the exterior ring is drawn.
			appendGeometry(buffer, ((Polygon) g).getExteriorRing(), box);
		} else if (g instanceof CoordinateSequence) {
			// A LinearRing becomes a closed SVG polygon, any other coordinate sequence an open
			// polyline.
			appendPoints(buffer, g instanceof LinearRing ? "polygon" : "polyline", (CoordinateSequence) g, box);
		} else if (g instanceof Coordinate) {
			Coordinate c = (Coordinate) g;
			double[] p = box.toViewPoint(c.getX(), c.getY());
			buffer.append("<circle cx=\"").append(format(p[0])).append("\" cy=\"").append(format(p[1]))
					.append("\" r=\"4\"/>");
		}
	}

	private static void appendPoints(StringBuffer buffer, String element, CoordinateSequence s, ViewBox box) {
		// Pairs are written as "x,y" separated by single spaces, e.g. points="5,10 7.5,12"; an
		// empty sequence gives points="".
		buffer.append('<').append(element).append(" points=\"");
		for (int i = 0; i < s.size(); i++) {
			double[] p = box.toViewPoint(s.getX(i), s.getY(i));
			if (i > 0) {
				buffer.append(' ');
			}
			buffer.append(format(p[0])).append(',').append(format(p[1]));
		}
		buffer.append("\"/>");
	}

	/** One decimal at most: 12.0 gives "12", 12.25 gives "12.3". */
	private static String format(double v) {
		// Math.round takes halves upward: 12.25 becomes 122.5, then 123, then 12.3, while -0.25
		// becomes -2.5, then -2, then -0.2.
		double r = Math.round(v * 10) / 10.0;
		return r == Math.rint(r) ? Long.toString((long) r) : Double.toString(r);
	}

	private static String escape(String s) {
		// The ampersand is replaced first so those added by &quot; and &lt; are not escaped again.
		return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
