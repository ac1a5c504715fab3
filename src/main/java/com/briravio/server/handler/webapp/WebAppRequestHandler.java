/*
 * Builds a web app from a WebServer's config and dispatches its requests by exact path. The
 * constructor creates the shared WebAppContext, runs every context listener, then creates and
 * inits the servlets, and finally loads the mappings. Because servlets come after listeners, an
 * attribute a listener sets is already there when a servlet's init reads it. handle and forward
 * both go through dispatch, which looks up the path, then the name, then the servlet.
 */
package com.briravio.server.handler.webapp;

import com.briravio.server.HttpRequest;
import com.briravio.server.HttpResponse;
import com.briravio.server.RequestHandler;
import com.briravio.server.ServerException;
import com.briravio.server.WebServer;
import com.briravio.server.webapp.ServletDef;
import com.briravio.server.webapp.ServletMapping;
import com.briravio.server.webapp.WebAppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Runs the web app of a WebServer: on creation it runs the context listeners once (those of the
 * WebAppConfig in order, then the extra ones), and creates and inits each servlet from its class
 * name; then it hands each request to the servlet whose urlPattern equals the request path.
 */
public class WebAppRequestHandler implements RequestHandler {

	private final WebAppContext context;
	private final Map<String, HttpServlet> servlets = new HashMap<String, HttpServlet>();
	private final Map<String, String> mappings = new HashMap<String, String>();

	public WebAppRequestHandler(WebServer server, ServletContextListener[] extraListeners) throws ServerException {
		WebAppConfig config = server.webAppConfig;
		// A server whose routing was never configured has no config, so building stops here rather
		// than run with no servlets.
		if (config == null) {
			throw new ServerException("the web server has no web app config");
		}
		context = new WebAppContext(this, server.root);
		List<Object> listeners = new ArrayList<Object>();
		if (config.listeners != null) {
			listeners.addAll(config.listeners);
		}
		if (extraListeners != null) {
			for (ServletContextListener l : extraListeners) {
				listeners.add(l);
			}
		}
		ServletContextEvent event = new ServletContextEvent(context);
		// A listener that throws a RuntimeException is printed and skipped, so later listeners
		// still run, but any attributes it would have set are missing for them.
		for (Object l : listeners) {
			// entries that are not context listeners have nothing to run
			if (l instanceof ServletContextListener) {
				try {
					((ServletContextListener) l).contextInitialized(event);
				} catch (RuntimeException ex) {
					ex.printStackTrace();
				}
			}
		}
		if (config.servlets != null) {
			for (Object o : config.servlets) {
				// Entries must be ServletDef objects; the cast sits outside the try, so any other
				// object ends the constructor with a ClassCastException.
				ServletDef def = (ServletDef) o;
				try {
					HttpServlet servlet = (HttpServlet) Class.forName(def.className).getDeclaredConstructor().newInstance();
					servlet.init(new WebAppServletConfig(context, def.name));
					// A second definition with the same name replaces the first in the map,
					// although both were created and inited.
					servlets.put(def.name, servlet);
				} catch (Exception | LinkageError ex) {
					// its paths answer "not found"
					new ServerException("cannot create servlet " + def.name, ex).printStackTrace();
				}
			}
		}
		if (config.servletMappings != null) {
			for (Object o : config.servletMappings) {
				ServletMapping m = (ServletMapping) o;
				// Keys are exact paths with no wildcards. A repeated urlPattern keeps the last
				// mapping, and a name whose servlet failed to build still answers 404.
				mappings.put(m.urlPattern, m.servletName);
			}
		}
	}

	/** The context shared by the listeners and servlets of this web app. */
	public javax.servlet.ServletContext getContext() {
		return context;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response) throws IOException {
		dispatch(request, response);
	}

	private void dispatch(HttpRequest request, javax.servlet.http.HttpServletResponse response) throws IOException {
		String name = mappings.get(request.getPath());
		HttpServlet servlet = name == null ? null : servlets.get(name);
		if (servlet == null) {
			response.setStatus(404);
			response.setContentType("text/plain; charset=UTF-8");
			response.getWriter().print("Not found: " + request.getPath());
			return;
		}
		try {
			servlet.service(request, response);
		} catch (ServletException e) {
			// Wrapped so that handle keeps its IOException-only signature.
			throw new IOException(e);
		}
	}

	/**
	 * Answers the request with the servlet mapped to url (a path relative to the web app, with its
	 * query, e.g. "getInfoFoi?id=7"). With replace the target gets only the url's parameters,
	 * otherwise also those of the original request that the url does not set.
	 */
	public void forward(String url, javax.servlet.http.HttpServletRequest original, boolean replace, javax.servlet.http.HttpServletResponse response)
			throws IOException {
		// The leading slash lets a relative url like "getInfoFoi?id=7" match mappings written as
		// "/getInfoFoi"; the original method is kept.
		HttpRequest target = new HttpRequest(original.getMethod(), url.startsWith("/") ? url : "/" + url);
		// Merging happens only for an HttpRequest original; for any other request type the target
		// gets just the url's parameters, whatever replace says. The url's values win: original
		// id=3&lang=fr with url "x?id=7" gives id=7 and lang=fr.
		if (!replace && original instanceof HttpRequest) {
			for (Map.Entry<String, String> p : ((HttpRequest) original).getParameters().entrySet()) {
				if (!target.getParameters().containsKey(p.getKey())) {
					target.getParameters().put(p.getKey(), p.getValue());
				}
			}
		}
		dispatch(target, response);
	}
}
