package com.briravio.web.servlet;

import com.briravio.server.handler.webapp.WebAppContext;

import java.io.IOException;

import javax.a.a.a_2;
import javax.a.a.b_2;

/**
 * Base of the servlets that answer with another page of the same web app: forward hands the
 * request, inside the server, to the servlet mapped to the given url.
 */
public abstract class ForwardServlet extends a_2 {

	/**
	 * Answers with the servlet mapped to url, a path relative to the web app with its query (e.g.
	 * "getInfoFoi?id=10-homepage"). With replace the target sees only the url's parameters,
	 * otherwise also the request's own.
	 */
	protected void forward(b_2 request, javax.a.a.c response, String url, boolean replace) throws IOException {
		((WebAppContext) a_()).getRequestHandler().forward(url, request, replace, response);
	}
}
