package com.briravio.creusotMontceauDLFR;

import com.briravio.portal.PortalConfig;
import com.briravio.share.email.EmailShareHandler;
import com.briravio.share.email.EmailShareTarget;

class ActionShareProvider extends EmailShareHandler {

	ActionShareProvider(Player aowner) {
		owner = aowner;
	}

	@Override
	protected EmailShareTarget createShareItem(
			javax.servlet.ServletContext aserviceLocator,
			PortalConfig appConf) {
		// Returns the static Player.emailShareHandler, so every call yields the same instance.
		return Player.emailShareHandler;
	}

	final Player owner;
}
