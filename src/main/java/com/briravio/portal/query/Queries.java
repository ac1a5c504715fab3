/*
 * Keeps one profile per web app in its servlet context and turns parameter maps into query
 * strings. initContext must run before createContext, or the contexts it makes hold a null
 * profile; buildQuery reads neither the context nor its profile.
 */
package com.briravio.portal.query;

import com.briravio.portal.info.AppInfo;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * Builds the query strings the navigation servlets hand to the page changer.
 */
public final class Queries {

	/** Servlet-context key of the profile the web app's queries are built for. */
	static final String PROFILE = AppInfo.newKey();

	private Queries() {
	}

	/** Makes profile the one the web app's queries are built for. */
	public static void initContext(ServletContext context, Object profile) {
		context.setAttribute(PROFILE, profile);
	}

	/** A new query context for the web app's profile (none before initContext). */
	public static QueryContext createContext(ServletContext context) {
		return new QueryContext(context.getAttribute(PROFILE));
	}

	/** The parameters as "name=value" pairs joined with "&", in the map's order. */
	public static String buildQuery(QueryContext qc, Map params) {
		StringBuilder query = new StringBuilder();
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// The separator goes before every pair but the first, so the map {id=5, page=7} gives
			// "id=5&page=7" and an empty map gives the empty string.
			if (query.length() > 0) {
				query.append('&');
			}
			// Keys and values are appended as they are, with no URL encoding, and a null value
			// shows as "null".
			query.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return query.toString();
	}
}
