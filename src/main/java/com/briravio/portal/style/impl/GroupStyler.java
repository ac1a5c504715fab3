/*
 * Style source that wraps layers in g group elements: an IdLayer produces an opening g tag
 * carrying its type as id, and any other layer produces the shared closing tag. matches limits it
 * to IdLayer and NamedLayer and, when an id is set, to layers whose type equals it; style adapts
 * the generic entry point to resolve.
 */
package com.briravio.portal.style.impl;

import com.briravio.portal.broker.Holder;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.style.ComponentList;
import com.briravio.portal.presentation.style.ComputedStyle;
import com.briravio.portal.presentation.style.StyleSource;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.presentation.view.output.StyleResult;

/**
 * 
 * A Group style source.
 * 
 */
public class GroupStyler implements StyleSource {

	private String id = null;
	private String attributes = null;

	private static final StringBuffer CLOSING_TAG = new StringBuffer("</g>");

	public GroupStyler(String gid) {
		id = gid;
	}

	public GroupStyler() {
	}

	@Override
	public ComputedStyle resolve(ComponentList cv, ViewBox box, Parameters param) {
		// Only the first layer of the list is looked at.
		Layer layer = cv.getItems()[0];

		ComputedStyle result;

		if (layer instanceof IdLayer) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("<g id=\"").append(layer.getLayerType()).append("\"");
			if (attributes != null) {
				buffer.append(" ").append(attributes);
			}
			buffer.append(">");
			result = new StyleResult(cv, box, buffer);
		} else {
			result = new StyleResult(cv, box, CLOSING_TAG);
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.briravio.portal.presentation.style.StyleSource#matches (com.briravio.portal.layer.Layer,
	 * com.briravio.portal.presentation.style.ViewBox, com.briravio.portal.presentation.Parameters)
	 */
	@Override
	public boolean matches(Layer layer, ViewBox box, Parameters param) {
		// With no id set, every IdLayer and NamedLayer matches.
		return (layer instanceof IdLayer || layer instanceof NamedLayer) && (id == null || id.equals(layer.getLayerType()));
	}

	@Override
	public Styled style(Holder layers, Marker param) throws StyleException {
		ComputedStyle result;

		// A bare ViewBox marker is used as the box with no parameters; a Parameters marker
		// supplies its first element as the box and itself as the parameters; any other marker
		// raises StyleException.
		if (param instanceof ViewBox) {
			result = resolve((ComponentList) layers, (ViewBox) param, null);
		} else if (param instanceof Parameters) {
			Parameters defs = (Parameters) param;
			result = resolve((ComponentList) layers, (ViewBox) defs.first(), defs);
		} else {
			throw new StyleException(4);
		}

		return result;
	}
}
