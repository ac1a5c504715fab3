/*
 * When the servlet context starts, stores the platform a subclass creates in that context; nothing
 * is removed when the context ends.
 */
package com.briravio.provider;

import com.briravio.android.AndroidPlatform;
import com.briravio.portal.info.AppInfo;

/**
 * Context listener that puts the device the app runs on in the web app's context under
 * PLATFORM.
 */
public abstract class PlatformProvider implements javax.servlet.ServletContextListener {
	public static final String PLATFORM = AppInfo.newKey();

	/**
	 * Called once per context start; despite its name, the parameter is the servlet context.
	 */
	protected abstract AndroidPlatform createPlatform(javax.servlet.ServletContext session);

	@Override
	public void contextInitialized(javax.servlet.ServletContextEvent event) {
		javax.servlet.ServletContext context = event.getServletContext();
		context.setAttribute(PLATFORM, createPlatform(context));
	}

	@Override
	public void contextDestroyed(javax.servlet.ServletContextEvent event) {
	}
}
