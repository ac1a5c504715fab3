/*
 * Facebook share handler that Player adds to its routes; it always hands back the one static
 * Player.facebookShareHandler.
 */
package com.briravio.creusotMontceauDLFR;

import com.briravio.portal.PortalConfig;
import com.briravio.share.facebook.FacebookShareHandler;
import com.briravio.share.facebook.FacebookShareTarget;

class FacebookShareProvider extends FacebookShareHandler {

	FacebookShareProvider(Player aowner) {
		owner = aowner;
	}

	@Override
	protected FacebookShareTarget createShareItem(javax.servlet.ServletContext aserviceLocator, PortalConfig appConf) {
		// The context and config arguments are ignored.
		return Player.facebookShareHandler;
	}

	final Player owner;
}
