package com.briravio.portal.presentation.style;

import com.briravio.portal.layer.Layer;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.StyleFactory;

/**
 * Style source interface.
 *
 */
public interface StyleSource extends StyleFactory {	
	
	/**
	 * Checks if the provided layer, geo location and custom parameters match this resolver.
	 * 
	 * @param layer
	 * @param viewBox
	 * @param parameters
	 * @return true if the layer matches else returns <code>false</code>.
	 */
	public boolean matches(Layer layer, ViewBox viewBox, Parameters parameters);
	
	/**
	 * Resolves the style of the provided layers.
	 * 
	 * @param parts
	 * @param viewBox
	 * @param parameters
	 * @return a styled layer. 
	 * @throws StyleException when the layers cannot be styled.
	 */
	public ComputedStyle resolve(ComponentList parts, ViewBox viewBox, Parameters parameters) throws StyleException;
}
