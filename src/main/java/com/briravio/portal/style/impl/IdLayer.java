/*
 * Layer whose type is simply the name given at construction; GroupStyler opens a group element for
 * it.
 */
package com.briravio.portal.style.impl;

import com.briravio.portal.layer.Layer;

/**
 * 
 * An id layer.
 * 
 */
public class IdLayer implements Layer {

	private final String id;

	public IdLayer(String name) {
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
