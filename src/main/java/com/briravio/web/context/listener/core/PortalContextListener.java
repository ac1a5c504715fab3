package com.briravio.web.context.listener.core;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Runs once the listeners before it have registered their ShareHandlers with the PortalConfig:
 * configures the config, which tells each handler (handlers that register later are told at
 * once).
 */
public class PortalContextListener implements ServletContextListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		PortalConfig config = (PortalConfig) event.getServletContext().getAttribute(ShareKeys.PORTAL_CONFIG);
		config.configure();
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
