package com.briravio.visited;

import com.briravio.portal.PortalKey;
import com.briravio.portal.info.AppInfo;

public interface AppConfig {

	/**
	 * Fixed once, by AppInfo.newKey(), when this interface is initialised.
	 */
	public static final String VISITED_STORE = AppInfo.newKey();

	public final PortalKey settings = new PortalKey();
}
