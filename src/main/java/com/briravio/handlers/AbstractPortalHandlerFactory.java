package com.briravio.handlers;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.core.handler.PortalHandler;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * A context listener that opens the web app's content: the handler it makes for the PortalConfig
 * gives the config its content broker, which servlets also find in the context under
 * ShareKeys.APP_SETTINGS.
 */
public abstract class AbstractPortalHandlerFactory implements e {

	/** The handler of the config's portal type, or null when there is none. */
	protected abstract PortalHandler createPortalHandler(PortalConfig portalConfig);

	@Override
	public void a(d event) {
		c context = event.a();
		PortalConfig config = (PortalConfig) context.a(ShareKeys.PORTAL_CONFIG);
		PortalHandler handler = createPortalHandler(config);
		if (handler != null) {
			handler.open(config);
			context.a(ShareKeys.APP_SETTINGS, config.getSettings());
		}
	}
}
