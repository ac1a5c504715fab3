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
	public static final String KEY_FOUR = AppInfo.nextString();

	public static final String KEY_FIVE = AppInfo.nextString();

	public static final String KEY_SIX = AppInfo.nextString();
	
	public String getLayerType();
}
