package com.briravio.portal.core.handler;

import com.briravio.portal.PortalConfig;

/**
 * Opens the content of one type of portal for a PortalConfig.
 */
public interface PortalHandler {

	/** Gives the config its content broker (PortalConfig.setSettings). */
	public void open(PortalConfig config);
}
