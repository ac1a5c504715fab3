/*
 * Wraps text computed for a layer list and view box; combine concatenates several such results
 * into one.
 */
package com.briravio.portal.presentation.view.output;

import com.briravio.portal.presentation.output.BufferedResult;
import com.briravio.portal.presentation.style.ComponentList;
import com.briravio.portal.presentation.style.ComputedStyle;
import com.briravio.portal.presentation.style.ViewBox;

/**
 * The text computed for some layers in a view box.
 */
public class StyleResult extends BufferedResult {

	private final ComponentList layers;

	private final ViewBox box;

	public StyleResult(ComponentList layers, ViewBox box, StringBuffer buffer) {
		super(buffer);
		this.layers = layers;
		this.box = box;
	}

	public ComponentList getLayers() {
		return layers;
	}

	public ViewBox getBox() {
		return box;
	}

	/**
	 * Joins the results in order, inside a group &lt;g id="groupName"&gt; when a name is given. With
	 * fallback a null result is skipped; without it, a null result makes the whole style null.
	 */
	public static ComputedStyle combine(StyleResult[] results, ComponentList layers, ViewBox box,
			String groupName, boolean fallback) {
		StringBuffer out = new StringBuffer();
		if (groupName != null) {
			out.append("<g id=\"").append(groupName).append("\">");
		}
		for (int i = 0; i < results.length; i++) {
			// With results [A, null, B] and group name roads, fallback gives the text of A and B
			// wrapped in a g element with id roads; without fallback the null returns at once and
			// no partial text is given.
			if (results[i] == null) {
				if (!fallback) {
					return null;
				}
			} else {
				// Appending copies the buffer's current content, so later changes to an input do
				// not reach the combined text.
				out.append(results[i].getBuffer());
			}
		}
		if (groupName != null) {
			out.append("</g>");
		}
		return new StyleResult(layers, box, out);
	}
}
