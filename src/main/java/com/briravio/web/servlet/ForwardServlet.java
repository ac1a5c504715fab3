package com.briravio.web.servlet;

import com.briravio.server.handler.webapp.WebAppContext;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

/**
 * Base of the servlets that answer with another page of the same web app: forward hands the
 * request, inside the server, to the servlet mapped to the given url.
 */
public abstract class ForwardServlet extends HttpServlet {

	/**
	 * Answers with the servlet mapped to url, a path relative to the web app with its query (e.g.
	 * "getInfoFoi?id=10-homepage"). With replace the target sees only the url's parameters,
	 * otherwise also the request's own.
	 */
	protected void forward(HttpServletRequest request, javax.servlet.http.HttpServletResponse response, String url, boolean replace) throws IOException {
		((WebAppContext) getServletContext()).getRequestHandler().forward(url, request, replace, response);
	}
}
