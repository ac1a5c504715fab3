/*
 * Servlet context listener that stores the web app's ServletContext when the container starts it
 * and hands it out through getServices.
 */
package com.briravio.portal.core.engine.impl;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * The portal of the player: a context listener that keeps the web app's shared context, through
 * which the rest of the app reaches the portal's services.
 */
public class DefaultPortal implements ServletContextListener {

	/**
	 * Volatile, so threads other than the one that ran contextInitialized see the stored context.
	 */
	private volatile ServletContext services;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		services = event.getServletContext();
	}

	/**
	 * Nothing is cleared here, so getServices keeps returning the last context after the web app
	 * stops.
	 */
	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	/** The web app's shared context, or null before the web app started. */
	public ServletContext getServices() {
		return services;
	}
}
