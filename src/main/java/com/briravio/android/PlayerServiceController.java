/*
 * Socket controller that acts once the local connection is confirmed. It applies the player's
 * language, together with the profile's locale data, to the portal services and then reloads the
 * portal configuration.
 */
package com.briravio.android;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalProfile;
import com.briravio.portal.ServiceKeys;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.locale.LocaleSetup;

import java.util.Locale;

class PlayerServiceController extends SocketController {
    final APlayer player;

    PlayerServiceController(APlayer aplayer) {
        player = aplayer;
    }

    @Override
    protected void onConnected() {
        javax.servlet.ServletContext container = APlayer.portal.getServices();
        PortalConfig portalconfig = (PortalConfig) container.getAttribute(ShareKeys.PORTAL_CONFIG);
        PortalProfile profile = (PortalProfile) portalconfig.get(ServiceKeys.PORTAL_PROFILE);
        LocaleSetup.apply(container, new Locale(player.getLanguage()),
            profile.getLocaleData());
        // The reload follows the locale setup. The base hook, which is empty in SocketController,
        // runs last.
        portalconfig.reload();
        super.onConnected();
    }
}
