/*
 * Context listener that runs when the context starts. It reads the PortalConfig from the context,
 * asks the subclass for a handler, opens that handler with the config, then publishes the config's
 * settings. Subclasses only choose the handler.
 */
package com.briravio.handlers;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.core.handler.PortalHandler;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * A context listener that opens the web app's content: the handler it makes for the PortalConfig
 * gives the config its content broker, which servlets also find in the context under
 * ShareKeys.APP_SETTINGS.
 */
public abstract class AbstractPortalHandlerFactory implements ServletContextListener {

	/** The handler of the config's portal type, or null when there is none. */
	protected abstract PortalHandler createPortalHandler(PortalConfig portalConfig);

	@Override
	public void contextInitialized(ServletContextEvent event) {
		ServletContext context = event.getServletContext();
		PortalConfig config = (PortalConfig) context.getAttribute(ShareKeys.PORTAL_CONFIG);
		PortalHandler handler = createPortalHandler(config);
		// Without a handler nothing is opened and APP_SETTINGS is never set, so a servlet reading
		// that attribute gets null.
		if (handler != null) {
			// Order matters: getSettings is read only after open has run on the same config.
			handler.open(config);
			context.setAttribute(ShareKeys.APP_SETTINGS, config.getSettings());
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
