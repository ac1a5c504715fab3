package com.briravio.android.style;

import com.briravio.android.APlayer;
import com.briravio.android.PageChangerHolder;
import com.briravio.application.TimestampServlet;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;

import java.io.IOException;

/**
 * Replies with an empty response and hands the query to the player's page
 * changer, which loads the new URL.
 * 
 */
public class ForwardNavigator extends TimestampServlet {

  @Override
  public void respond(javax.servlet.ServletContext args, javax.servlet.http.HttpServletResponse r,
      Responder w, String query) throws IOException {
    // An empty reply is written before the changer loads the query.
    w.write(r, "");

    // The changer lives in the PortalConfig under APlayer.PAGE_CHANGER.
    PageChangerHolder ch = (PageChangerHolder) ((PortalConfig) args
        .getAttribute(ShareKeys.PORTAL_CONFIG))
        .get(APlayer.PAGE_CHANGER);
    APlayer.JSPageChanger jspc = ch.getChanger();
    jspc.go(query);
  }
}
