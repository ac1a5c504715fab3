/*
 * Holds one map view. Its viewport and layer list are fixed at construction. A parameter map,
 * created only when first needed, can be filled from any thread through synchronized methods.
 */
package com.briravio.core.map;

import com.briravio.portal.layer.Layer;
import com.briravio.portal.presentation.render.location.Location;
import com.briravio.portal.presentation.style.ComponentList;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.presentation.style.frame.Rect;

import java.util.HashMap;
import java.util.Map;

/**
 * A map view: the layers to draw and the viewport they are drawn in (centre, zoom frame, size in
 * pixels), with the parameters the drawing reads, such as the selected feature.
 */
public class MapView {

	private final ViewBox viewport;

	private final ComponentList layerSet;

	/**
	 * Created on the first setParameter, so a view that was never given a parameter keeps null
	 * here.
	 */
	private Map<String, Object> data = null;

	/**
	 * The viewport is the view box centred on the location, with the zoom frame as the size of one
	 * pixel and width by height pixels; the fixed-zoom flag is kept as its visible flag.
	 */
	public MapView(Location location, Rect zoom, Layer[] layers, int width, int height, boolean fixedZoom) {
		this.viewport = new ViewBox(location, zoom, width, height, fixedZoom);
		this.layerSet = new ComponentList(layers);
	}

	public ViewBox getViewport() {
		return viewport;
	}

	public ComponentList getLayerSet() {
		return layerSet;
	}

	public synchronized void setParameter(String key, Object value) {
		if (data == null) {
			data = new HashMap<String, Object>();
		}
		// Putting an existing key again replaces its value.
		data.put(key, value);
	}

	/**
	 * The parameters set on this view, or null when none was set.
	 */
	public synchronized Map<String, Object> getData() {
		// Returns the map itself rather than a copy, so later setParameter calls show up in it.
		return data;
	}
}
