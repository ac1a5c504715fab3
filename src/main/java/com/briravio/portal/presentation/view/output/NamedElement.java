/*
 * Subclasses supply render, which appends one layer's text to a shared buffer; resolve runs it
 * over the layer list and wraps the buffer.
 */
package com.briravio.portal.presentation.view.output;

import com.briravio.portal.layer.Layer;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.style.ComponentList;
import com.briravio.portal.presentation.style.ComputedStyle;
import com.briravio.portal.presentation.style.NamedStyle;
import com.briravio.portal.presentation.style.ViewBox;

/**
 * A style source drawing the layers whose type equals its name: each layer is rendered into one
 * buffer, which becomes the result.
 */
public abstract class NamedElement extends NamedStyle {

	public NamedElement(String name) {
		super(name);
	}

	public abstract void render(StringBuffer buffer, Layer layer, ComponentList cv, ViewBox box,
			Parameters param);

	public ComputedStyle resolve(ComponentList cv, ViewBox box, Parameters param) {
		StringBuffer buffer = new StringBuffer();
		Layer[] layers = cv.getItems();
		// Layers go in getItems order and null entries are skipped, so an empty list gives empty
		// text.
		for (int i = 0; i < layers.length; i++) {
			if (layers[i] != null) {
				render(buffer, layers[i], cv, box, param);
			}
		}
		// The same buffer is wrapped, not copied, with the list and box it was drawn for.
		return new StyleResult(cv, box, buffer);
	}
}
