package com.briravio.android.style;

import com.briravio.android.APlayer;
import com.briravio.android.PageChangerHolder;
import com.briravio.application.GbAwareServlet;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.query.QueryContext;

import java.io.IOException;

/**
 * Replies with an empty response and hands the query to the player's page
 * changer.
 * 
 */
public class PageNavigator extends GbAwareServlet {

  /**
   * The empty reply is written before go(query) runs.
   */
  @Override
  public void respond(javax.servlet.ServletContext servletParams,
      javax.servlet.http.HttpServletResponse servletRequest, Responder servletWriter,
      QueryContext context, String query) throws IOException {
    // reply with an empty response.
    servletWriter.write(servletRequest, "");

    // let the page changer load the query.
    PageChangerHolder ch = (PageChangerHolder) ((PortalConfig) servletParams
        .getAttribute(ShareKeys.PORTAL_CONFIG))
        .get(APlayer.PAGE_CHANGER);
    APlayer.JSPageChanger jspc = ch.getChanger();
    jspc.go(query);
  }
}
