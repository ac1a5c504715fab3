/*
 * Hooks into AbstractRouteFactory to build an InfoRouteView for links with the getInfoFoi?id=
 * prefix at level 3; the base class decides when these hooks run and how the prefix and level are
 * used.
 */
package com.briravio.application.creusotmontceau.page;

import com.briravio.info.InfoRouteView;
import com.briravio.info.RouteView;
import com.briravio.info.factory.AbstractRouteFactory;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.RequestOptions;
import com.briravio.portal.broker.AppSettings;

import java.util.Locale;
import java.util.Map;

public class InfoRouteFactory extends AbstractRouteFactory {

    @Override
    protected RouteView createRoute(PortalConfig config, javax.servlet.ServletContext context,
            RequestOptions options, AppSettings settings, Locale locale, Map parameters ) {
        // Options, context and parameters are not used; only config, settings and locale reach the
        // view.
        return new InfoRouteView(config, settings, locale );
    }

    @Override
    protected String getPrefix() {
        return "getInfoFoi?id=";
    }

    @Override
    protected int getLevel() {
        return 3;
    }

}
