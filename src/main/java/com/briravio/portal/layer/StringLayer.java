package com.briravio.portal.layer;

import com.briravio.portal.info.AppInfo;

/**
 * 
 * A string layer.
 * Identifies its associated key.
 * 
 */
public class StringLayer extends AbstractLayer {

	private String value;

	/**
	 * Always built without a store, so its page is looked up in the renderer's default store.
	 */
	public StringLayer(String s) {
		super(null);
		value = s;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Also BasicRenderer's name and this layer's type.
	 */
	public static final String LAYER_TYPE = AppInfo.newKey();

	/**
	 * SELECTED_KEY names the map view parameter holding the selected feature, ORIGIN_KEY the one
	 * holding the feature used as origin.
	 */
	public static final String SELECTED_KEY = AppInfo.newKey();

	public static final String ORIGIN_KEY = AppInfo.newKey();

	@Override
	public String getLayerType() {
		return LAYER_TYPE;
	}
}
