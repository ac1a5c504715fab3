package com.briravio.android.style;

import com.briravio.android.APlayer;
import com.briravio.android.PageChangerHolder;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.script.TimestampedPage;

import java.util.Date;

/**
 * Hands the query of a TimestampedPage (getHomePage by default) to the page
 * changer, adding a TS parameter when the page asks for it.
 * 
 * When delayed, the page change is deferred and the page's html is returned,
 * wrapped in an html document if it is not one already.
 * 
 */
public class TimestampedPageStyle implements StyleFactory {
  private boolean delayed;

  public TimestampedPageStyle(boolean createAfter) {
    delayed = createAfter;
  }

  @Override
  public Styled style(Holder document,
      Marker queryParams) {
    String query = null;

    TimestampedPage tsPage = null;
    Parameters params = (Parameters) queryParams;
    // The document itself is used when it is a TimestampedPage; otherwise the first
    // TimestampedPage in the parameters.
    if (document instanceof TimestampedPage) {
      tsPage = (TimestampedPage) document;
    } else {
      if (queryParams != null
          && queryParams instanceof Parameters
          && !params.isEmpty()) {
        tsPage = (TimestampedPage) params
            .findByType(TimestampedPage.class);
      }
    }
    // Without a page, the query is "getHomePage" and a timestamp is added.
    boolean withTimestamp = true;
    if (tsPage != null) {
      query = (String) tsPage.query;
      withTimestamp = tsPage.withTimestamp;
    } else {
      query = "getHomePage";
    }

    // Example: "map?x=1" becomes "map?x=1&TS=<current millis>", and "getHomePage" becomes
    // "getHomePage?TS=<current millis>".
    if (withTimestamp && query != null) {
      boolean hasMoreThanOneArgument = query.indexOf('?') != -1;
      query += (hasMoreThanOneArgument ? "&" : "?");
      query += "TS=";
      query += (new Date()).getTime();
    }
    Styled result;
    // A PortalConfig must be among the parameters.
    PortalConfig config = (PortalConfig) params.findByType(PortalConfig.class);
    PageChangerHolder ch = (PageChangerHolder) config.get(APlayer.PAGE_CHANGER);
    APlayer.JSPageChanger jspc = ch.getChanger();
    // Delayed mode reads delay and html from tsPage; without one the page changes at once.
    if (delayed && tsPage != null) {
      jspc.goDelayed(query, tsPage.delay);
      // Any "<html" substring counts as a full document.
      if (tsPage.html.indexOf("<html") != -1)
        result = new TextStyle(tsPage.html,
            document);
      else
        result = new TextStyle("<html><head/><body>"
            + tsPage.html + "</body></html>",
            document);
    } else {
      if (query != null) {
        jspc.go(query);
        result = new TextStyle("", document);
      } else {
        // A null query triggers no navigation and yields a bare "<html/>".
        result = new TextStyle("<html/>", document);
      }
    }

    return result;
  }
}
