/*
 * Keeps the inherited configuration handling, then builds a query context from the servlet context
 * stored under ShareKeys.PARAMETERS and publishes it in the static APlayer.portalContext.
 */
package com.briravio.android;

import com.briravio.application.HistoryInitializer;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;

class PlayerConfigListener extends HistoryInitializer {

  final APlayer player;

  PlayerConfigListener(APlayer player) {
    this.player = player;
  }

  @Override
  public void onConfigure(PortalConfig config) {
    super.onConfigure(config);
    APlayer.portalContext = com.briravio.portal.query.Queries.createContext(
        (javax.servlet.ServletContext) config.get(ShareKeys.PARAMETERS));
  }
}
