/*
 * A RouteView that checks a route id against the content. When the id is found, it writes the id
 * into the shared PortalConfig under two keys.
 */
package com.briravio.info;

import com.briravio.config.ConfigKeys;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.route.RouteKeys;

import java.util.Locale;

/**
 * A route of the content: selecting it keeps its id in the config as the selected route and as
 * the page of the route's steps, which is the route page itself.
 */
public class InfoRouteView implements RouteView {

	private final PortalConfig config;
	private final AppSettings settings;

	public InfoRouteView(PortalConfig config, AppSettings settings, Locale locale) {
		this.config = config;
		this.settings = settings;
	}

	/** An id with no document in the content selects nothing; the page is still the id's. */
	@Override
	public String select(String routeId) {
		try {
			// A null id, null settings or an id without a document leave the config unchanged. The
			// lookup may throw CacheException.
			if (routeId != null && settings != null && settings.getDocument(routeId) != null) {
				config.put(ConfigKeys.SELECTED_ROUTE_ID, routeId);
				config.put(RouteKeys.STEPS_POI_ID, routeId);
			}
		} catch (CacheException e) {
			// A cache failure is only printed. The id is still returned, so the caller still
			// forwards to it.
			e.printStackTrace();
		}
		return routeId;
	}
}
