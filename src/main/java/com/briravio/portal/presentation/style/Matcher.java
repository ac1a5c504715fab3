package com.briravio.portal.presentation.style;

import com.briravio.portal.layer.Layer;

/**
 * Matcher interface.
 * 
 */
public interface Matcher {

	/**
	 * Checks if the provided style source matches the layer and view box.
	 * 
	 * @param s
	 * @param l
	 * @param viewBox
	 * @return
	 */
	public boolean matches(StyleSource s, Layer l, ViewBox viewBox);
}
