/*
 * Builds one combined style for a list of layers: each layer gets the style of the first
 * registered source that matches it, results sit in an array in layer order, and
 * StyleResult.combine merges them under the group name. When appendStop is set, a stop marker
 * result follows all layer results.
 */
package com.briravio.portal.style.impl;

import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.style.ComponentList;
import com.briravio.portal.presentation.style.ComputedStyle;
import com.briravio.portal.presentation.style.NamedStyle;
import com.briravio.portal.presentation.style.ShapeTransform;
import com.briravio.portal.presentation.style.StyleSource;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.presentation.view.output.StyleResult;

import java.util.List;
import java.util.Vector;

/**
 * 
 * The composite style source.
 * 
 */
public class CompositeStyler extends NamedStyle {

	/**
	 * Static, so one marker buffer is shared by every instance.
	 */
	private static StringBuffer STOP_MARKER = new StringBuffer("<g id='stop' display='inline'/>");

	private StringBuffer leadMarker;

	private Vector styles = new Vector();

	private boolean prepend = false;

	private ShapeTransform resolver = null;

	private String groupName = null;

	private boolean fallback = true;

	private boolean appendStop = true;

	public CompositeStyler(boolean fallback, String groupName, boolean appendStop) {
		super(null);
		this.groupName = groupName;
		this.fallback = fallback;
		this.appendStop = appendStop;
	}

	private StyleSource findStyler(Layer layer, ViewBox box, Parameters param) {
		StyleSource result;

		// Sources are tried in the order addStyler added them; the first match wins, and null
		// means none matched.
		for (int i = 0; i < styles.size(); i++) {
			result = (StyleSource) styles.get(i);
			if (result.matches(layer, box, param)) {
				return result;
			}
		}

		return null;
	}

	/**
	 * general styling of a composite layer
	 */
	@Override
	public ComputedStyle resolve(ComponentList cv, ViewBox box, Parameters param) throws StyleException {

		// transform the box first when a resolver is set
		if (resolver != null) {
			box = resolver.transform(box);
		}

		Layer[] layers = cv.getItems();
		int size = layers.length;
		int pos = 0;

		if (prepend) {
			++size;
			pos = 1;
		}

		// Example: three layers with appendStop set give an array of four, slots 0 to 2 for the
		// layers and slot 3 for the stop marker.
		if (appendStop) {
			++size;
		}

		StyleResult[] cs = new StyleResult[size];

		StyleSource styler;

		for (int i = 0; i < layers.length; i++) {
			// A null layer, or one no source matches, still takes its slot as null, so every later
			// result keeps its position.
			if (layers[i] != null && (styler = findStyler(layers[i], box, param)) != null) {
				// Each matching layer is styled alone, wrapped in a one-item component list.
				cs[pos] = (StyleResult) styler.resolve(new ComponentList(layers[i]), box, param);
				++pos;
			} else {
				cs[pos++] = null;
			}
		}

		if (prepend) {
			cs[0] = new StyleResult(cv, box, leadMarker);
		}

		if (appendStop) {
			cs[cs.length - 1] = new StyleResult(cv, box, STOP_MARKER);
		}

		return StyleResult.combine(cs, cv, box, groupName, fallback);

	}

	public void addStyler(StyleSource ss) {
		styles.add(ss);
	}

	public List getStylers() {
		return styles;
	}

}
