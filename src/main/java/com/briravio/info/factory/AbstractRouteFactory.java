package com.briravio.info.factory;

import com.briravio.core.LocalizedStrings;
import com.briravio.info.RouteView;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.RequestOptions;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.broker.AppSettings;
import com.briravio.web.servlet.ForwardServlet;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.a.a.b_2;

/**
 * The servlet that starts a route: selectRoute?id=<route> selects the route made by createRoute,
 * then answers with the page it names, under the prefix (e.g. "getInfoFoi?id=").
 */
public abstract class AbstractRouteFactory extends ForwardServlet {

	protected abstract RouteView createRoute(PortalConfig config, javax.a.c context,
			RequestOptions options, AppSettings settings, Locale locale, Map parameters);

	/** The url the page id is appended to. */
	protected abstract String getPrefix();

	/** The navigation level of the page shown. */
	protected abstract int getLevel();

	@Override
	protected void a(b_2 request, javax.a.a.c response) throws IOException {
		javax.a.c context = a_();
		PortalConfig config = (PortalConfig) context.a(ShareKeys.PORTAL_CONFIG);
		Map parameters = new HashMap();
		for (Enumeration names = request.b(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			parameters.put(name, request.b(name));
		}
		RouteView route = createRoute(config, context, new RequestOptions(getLevel()), config.getSettings(),
				LocalizedStrings.getLocale(), parameters);
		forward(request, response, getPrefix() + route.select(request.b("id")), true);
	}
}
