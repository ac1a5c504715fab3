/*
 * Factory that returns a local portal handler when the portal's settings type is one
 * LocalPortalHandler accepts, and null otherwise. It is registered among the server's listeners in
 * configureRouting.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.handlers.AbstractPortalHandlerFactory;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalSettings;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.core.handler.PortalHandler;
import com.briravio.portal.core.handler.impl.local.LocalPortalHandler;

class PortalHandlerFactory extends AbstractPortalHandlerFactory
	{
		final APlayerImpl player;
		PortalHandlerFactory(APlayerImpl owner)
		{
			player = owner;
		}
		
		@Override
		protected PortalHandler createPortalHandler(PortalConfig portalConfig)
		{
			// The settings are read from the config under ShareKeys.settingsKey and cast to
			// PortalSettings; if that entry is missing, getType is called on null and throws.
			return LocalPortalHandler.canHandle(((PortalSettings)portalConfig.get(ShareKeys.settingsKey)).getType())?new LocalPortalHandler():null;
		}
	}
