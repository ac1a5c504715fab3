package com.briravio.portal.layer;

import com.briravio.portal.info.AppInfo;

/**
 * 
 * A layer.
 * Identifies its type.
 * 
 */
public interface Layer {
	
	/**
	 * Values are taken from AppInfo when the interface is initialised. KEY_FOUR names the zone
	 * parameter of a link, KEY_FIVE and KEY_SIX are its primary and secondary zones.
	 */
	public static final String KEY_FOUR = AppInfo.newKey();

	public static final String KEY_FIVE = AppInfo.newKey();

	public static final String KEY_SIX = AppInfo.newKey();

	/**
	 * The name of the map view parameter giving the layer drawn, and the layer drawn when none is
	 * given.
	 */
	public static final String LAYER_KEY = AppInfo.newKey();

	public static final String DEFAULT_LAYER = AppInfo.newKey();
	
	public String getLayerType();
}
