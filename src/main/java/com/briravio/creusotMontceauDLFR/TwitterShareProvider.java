package com.briravio.creusotMontceauDLFR;

import com.briravio.portal.PortalConfig;
import com.briravio.share.twitter.TwitterShareHandler;
import com.briravio.share.twitter.TwitterShareTarget;

class TwitterShareProvider extends TwitterShareHandler {

	TwitterShareProvider(Player aowner) {
		owner = aowner;
	}

	@Override
	protected TwitterShareTarget createShareItem(
			javax.a.c aserviceLocator,
			PortalConfig appConf) {
		// Returns the static Player.twitterShareHandler, so every call yields the same instance.
		return Player.twitterShareHandler;
	}

	final Player owner;
}
