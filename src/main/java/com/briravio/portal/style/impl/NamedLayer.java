/*
 * Layer whose type is the name given at construction; GroupStyler matches it and writes the
 * closing group tag.
 */
package com.briravio.portal.style.impl;

import com.briravio.portal.layer.Layer;

/**
 * 
 * A named layer.
 * 
 */
public class NamedLayer implements Layer {

	private final String id;

	public NamedLayer(String name) {
		id = name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.briravio.portal.layer.Layer#getLayerType()
	 */
	@Override
	public String getLayerType() {
		return id;
	}
}
