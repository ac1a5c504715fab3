/*
 * Servlet that turns a request into a route selection and a forward. service copies the request
 * parameters and asks the subclass for a RouteView, passing the context's config and settings, the
 * level and the locale. It then selects the id parameter and forwards to the prefix plus the
 * returned page id.
 */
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

import javax.servlet.http.HttpServletRequest;

/**
 * The servlet that starts a route: selectRoute?id=<route> selects the route made by createRoute,
 * then answers with the page it names, under the prefix (e.g. "getInfoFoi?id=").
 */
public abstract class AbstractRouteFactory extends ForwardServlet {

	protected abstract RouteView createRoute(PortalConfig config, javax.servlet.ServletContext context,
			RequestOptions options, AppSettings settings, Locale locale, Map parameters);

	/** The url the page id is appended to. */
	protected abstract String getPrefix();

	/** The navigation level of the page shown. */
	protected abstract int getLevel();

	@Override
	protected void service(HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws IOException {
		javax.servlet.ServletContext context = getServletContext();
		PortalConfig config = (PortalConfig) context.getAttribute(ShareKeys.PORTAL_CONFIG);
		// Only the first value of each parameter is kept, as getParameter returns it.
		Map parameters = new HashMap();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			parameters.put(name, request.getParameter(name));
		}
		// A fresh RouteView is created for every request, with the options built from the
		// subclass's level.
		RouteView route = createRoute(config, context, new RequestOptions(getLevel()), config.getSettings(),
				LocalizedStrings.getLocale(), parameters);
		// A missing id or a null from select is concatenated as the text "null", e.g.
		// "getInfoFoi?id=null".
		forward(request, response, getPrefix() + route.select(request.getParameter("id")), true);
	}
}
