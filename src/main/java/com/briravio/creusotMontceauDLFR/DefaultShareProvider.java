package com.briravio.creusotMontceauDLFR;

import com.briravio.portal.PortalConfig;
import com.briravio.share.twitter.TwitterShareHandler;
import com.briravio.share.twitter.TwitterShareMarker;

class DefaultShareProvider extends TwitterShareHandler {

	DefaultShareProvider(Player aowner) {
		owner = aowner;
	}

	@Override
	protected TwitterShareMarker createShareItem(
			javax.servlet.ServletContext aserviceLocator,
			PortalConfig appConf) {
		// Returns the static Player.twitterShareHandler, so every call yields the same instance.
		return Player.twitterShareHandler;
	}

	final Player owner;
}
