/*
 * Ties one exact request path to a servlet name, with no wildcard matching.
 */
package com.briravio.server.webapp;

/** Maps one exact request path (urlPattern, e.g. "/go") to a servlet by its name. */
public class ServletMapping {
	public String servletName;
	public String urlPattern;
}
