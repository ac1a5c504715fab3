/*
 * Immutable Holder describing what a map page is styled for; it is passed to a styler.
 */
package com.briravio.core.map;

import com.briravio.portal.broker.Holder;

/**
 * What a map page is styled for: the key under which its map view is stored, the layer shown and
 * the zoom asked for (-1 for none).
 */
public class StyleRequest implements Holder {

	private final String viewKey;

	private final String layer;

	/**
	 * Being a float, it can hold fractional zoom values; the "none" sentinel is stored as given.
	 */
	private final float zoom;

	public StyleRequest(String viewKey, String layer, float zoom) {
		this.viewKey = viewKey;
		this.layer = layer;
		this.zoom = zoom;
	}

	public String getViewKey() {
		return viewKey;
	}

	public String getLayer() {
		return layer;
	}

	public float getZoom() {
		return zoom;
	}
}
