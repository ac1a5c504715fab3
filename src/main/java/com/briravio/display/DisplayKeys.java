package com.briravio.display;

import com.briravio.portal.info.AppInfo;

/**
 * Keys under which displays are kept in the web app's context.
 */
public interface DisplayKeys {

	/** The RouteDisplay showing a route, if one is kept. */
	public static final String ROUTE_DISPLAY = AppInfo.newKey();
}
