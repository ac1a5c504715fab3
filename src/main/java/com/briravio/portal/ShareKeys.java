/*
 * Groups the strings under which the web app stores servlet-context attributes, PortalConfig
 * values and entries of the shared maps. Each value comes from AppInfo.newKey, so code must refer
 * to these constants and never to a literal string. The groups differ only in where a key is used;
 * nothing in the type stops a key from being used in the wrong store.
 */
package com.briravio.portal;

import com.briravio.portal.info.AppInfo;

/**
 * Keys of the values the web app shares: in the servlet context (read with getAttribute(key)), in the
 * PortalConfig (config.get(key)) and in the map-view maps. Each key is made once, when this
 * interface is initialised.
 */
public interface ShareKeys {

	// servlet context
	String PORTAL_CONFIG = AppInfo.newKey();
	String RESPONDER = AppInfo.newKey();
	String REQUEST_LOCK = AppInfo.newKey();
	String APP_SETTINGS = AppInfo.newKey();
	/** Map of map-view id to the map view shown under it. */
	String RESULTS = AppInfo.newKey();
	/** Map holding the time of the last map request under LAST_REQUEST_TIME. */
	String SESSION_MAP = AppInfo.newKey();
	String ZOOM_LEVELS = AppInfo.newKey();
	String FIRST_STYLER = AppInfo.newKey();
	String SECOND_STYLER = AppInfo.newKey();
	String THIRD_STYLER = AppInfo.newKey();
	String STYLER = AppInfo.newKey();
	String APP_STYLER = AppInfo.newKey();
	String SPECIFIC_STYLER = AppInfo.newKey();
	String RECTS = AppInfo.newKey();
	String LAYOUTS = AppInfo.newKey();
	String APP_INFOS = AppInfo.newKey();

	// PortalConfig
	/** The servlet context the config belongs to. */
	String SESSION = AppInfo.newKey();
	String PARAMETERS = AppInfo.newKey();
	String STORAGE_ROOT = AppInfo.newKey();
	String RESOURCES = AppInfo.newKey();
	String RESOLVER = AppInfo.newKey();
	String STYLE_FACTORY = AppInfo.newKey();
	String VISIBILITY = AppInfo.newKey();
	/**
	 * PortalConfig key of the AppContext that holds the content folder.
	 */
	String APP_CONTEXT = AppInfo.newKey();
	/**
	 * PortalConfig key of the PortalSettings that describe where the content comes from.
	 */
	String settingsKey = AppInfo.newKey();

	// entries of the maps above
	String DEFAULT_ID = AppInfo.newKey();
	String LAST_REQUEST_TIME = AppInfo.newKey();
	String MAIN_LAYOUT = AppInfo.newKey();
}
