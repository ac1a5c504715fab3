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
	 * Values are taken from AppInfo when the interface is initialised.
	 */
	public static final String KEY_FOUR = AppInfo.newKey();

	public static final String KEY_FIVE = AppInfo.newKey();

	public static final String KEY_SIX = AppInfo.newKey();
	
	public String getLayerType();
}
