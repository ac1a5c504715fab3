package com.briravio.visited;

import com.briravio.portal.PortalKey;
import com.briravio.portal.util.AppInfo;

public interface AppConfig {

	/**
	 * Fixed once, by AppInfo.nextId(), when this interface is initialised.
	 */
	public static final String defaultValue = AppInfo.nextId();

	public final PortalKey settings = new PortalKey();
}
