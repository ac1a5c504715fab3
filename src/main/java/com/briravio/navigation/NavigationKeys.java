package com.briravio.navigation;

import com.briravio.portal.info.AppInfo;

/**
 * Servlet-context keys of the navigation state.
 */
public interface NavigationKeys {
	/** The NavigationHistory of the web app. */
	String HISTORY = AppInfo.newKey();
}
