package com.briravio.env;

import com.briravio.portal.info.AppInfo;

/**
 * PortalConfig keys of the request environment.
 */
public interface EnvKeys {
	/** The RequestEnvironment the map pages are drawn in, when the app gives one. */
	String ENVIRONMENT = AppInfo.newKey();
}
