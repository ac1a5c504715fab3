/*
 * Immutable Holder naming a stored map view by its id and the layer to show; unlike StyleRequest,
 * it carries no zoom.
 */
package com.briravio.core.view;

import com.briravio.portal.broker.Holder;

/**
 * What the map page is styled for: the id of the stored map view and the layer shown.
 */
public class MapRequest implements Holder {

	private final String viewId;

	private final String layer;

	public MapRequest(String viewId, String layer) {
		this.viewId = viewId;
		this.layer = layer;
	}

	public String getViewId() {
		return viewId;
	}

	public String getLayer() {
		return layer;
	}
}
