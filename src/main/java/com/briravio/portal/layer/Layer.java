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
	 * Values are taken from AppInfo when the interface is initialised. ZONE_KEY names the zone
	 * parameter of a link, PRIMARY_ZONE and SECONDARY_ZONE are its primary and secondary zones.
	 */
	public static final String ZONE_KEY = AppInfo.newKey();

	public static final String PRIMARY_ZONE = AppInfo.newKey();

	public static final String SECONDARY_ZONE = AppInfo.newKey();

	/**
	 * The name of the map view parameter giving the layer drawn, and the layer drawn when none is
	 * given.
	 */
	public static final String LAYER_KEY = AppInfo.newKey();

	public static final String DEFAULT_LAYER = AppInfo.newKey();
	
	public String getLayerType();
}
