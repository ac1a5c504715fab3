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
	 * Always built without a style, so its page is looked up in the renderer's default store.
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
	public static final String KEY_ONE = AppInfo.newKey();

	/**
	 * KEY_TWO names the map view parameter holding the selected feature, KEY_THREE the one
	 * holding the feature used as origin.
	 */
	public static final String KEY_TWO = AppInfo.newKey();

	public static final String KEY_THREE = AppInfo.newKey();

	@Override
	public String getLayerType() {
		return KEY_ONE;
	}
}
