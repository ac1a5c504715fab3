package com.briravio.app;

import com.briravio.portal.info.AppInfo;

/**
 * Servlet-context keys of the app that hosts the web app.
 */
public interface AppKeys {
	/** The AppHost (the player). */
	String HOST = AppInfo.newKey();
}
