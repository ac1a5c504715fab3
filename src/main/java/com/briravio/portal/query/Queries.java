package com.briravio.portal.query;

import com.briravio.portal.info.AppInfo;

import java.util.Iterator;
import java.util.Map;

import javax.a.c;

/**
 * Builds the query strings the navigation servlets hand to the page changer.
 */
public final class Queries {

	/** Servlet-context key of the web app's QueryContext. */
	static final String CONTEXT = AppInfo.newKey();

	private Queries() {
	}

	/** (Re)creates the web app's query context for the profile. */
	public static void initContext(c context, Object profile) {
		context.a(CONTEXT, new QueryContext(profile));
	}

	/** The web app's query context, created without a profile when none was made yet. */
	public static synchronized QueryContext createContext(c context) {
		QueryContext qc = (QueryContext) context.a(CONTEXT);
		if (qc == null) {
			qc = new QueryContext(null);
			context.a(CONTEXT, qc);
		}
		return qc;
	}

	/** The parameters as "name=value" pairs joined with "&", in the map's order. */
	public static String buildQuery(QueryContext qc, Map params) {
		StringBuilder query = new StringBuilder();
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return query.toString();
	}
}
