package com.briravio.portal.presentation.style;

/**
 * Shape transform interface.
 * 
 */
public interface ShapeTransform {

	/**
	 * Transforms the provided view box.
	 * 
	 * @param shape 
	 * @return
	 */
	public ViewBox transform(ViewBox shape); 
}
