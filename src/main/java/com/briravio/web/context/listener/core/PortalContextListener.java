package com.briravio.web.context.listener.core;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;

import javax.a.d;
import javax.a.e;

/**
 * Runs once the listeners before it have registered their ShareHandlers with the PortalConfig:
 * configures the config, which tells each handler (handlers that register later are told at
 * once).
 */
public class PortalContextListener implements e {

	@Override
	public void a(d event) {
		PortalConfig config = (PortalConfig) event.a().a(ShareKeys.PORTAL_CONFIG);
		config.configure();
	}
}
