/*
 * Keeps the attributes and root folder that all listeners and servlets of one web app share, and
 * points back to the request handler that owns it. WebAppRequestHandler builds one per web app
 * before it runs any listener. Listeners such as CoreContextListener fill the attributes, and
 * servlets read them later. Attributes live in a ConcurrentHashMap, and every other
 * servlet-context call throws UnsupportedOperationException.
 */
package com.briravio.server.handler.webapp;

import com.briravio.runtime.AppDirectory;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;

/**
 * The one context a web app's listeners and servlets share: its attributes and its root folder.
 * The rest of a servlet context is not used by the web app and is unsupported.
 */
public class WebAppContext implements ServletContext, AppDirectory {

	/**
	 * ConcurrentHashMap accepts no null keys or values, which is why setAttribute turns a null
	 * value into a removal and a null name makes these calls throw NullPointerException.
	 */
	private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
	private final WebAppRequestHandler handler;
	/**
	 * Reported through getRoot; CoreContextListener reads it by casting the context to
	 * AppDirectory.
	 */
	private final String root;

	public WebAppContext(WebAppRequestHandler handler, String root) {
		this.handler = handler;
		this.root = root;
	}

	@Override
	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	@Override
	public Enumeration getAttributeNames() {
		// Enumerates the live key set; the map's weakly consistent iterator does not throw if
		// attributes change during the enumeration.
		return Collections.enumeration(attributes.keySet());
	}

	@Override
	public void setAttribute(String name, Object value) {
		// A null value removes the name. FacebookShareHandler stores null when it has no item, so
		// the key is absent and ShareDialog leaves that entry out.
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}

	@Override
	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	@Override
	public String getRoot() {
		return root;
	}

	/** The handler that dispatches this web app's requests (used for internal forwards). */
	public WebAppRequestHandler getRequestHandler() {
		return handler;
	}

	/**
	 * From here on every servlet-context call throws UnsupportedOperationException, so a listener
	 * or servlet that uses dispatchers, resources, logging or context init parameters fails at
	 * that call.
	 */
	@Override
	public String getContextPath() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServletContext getContext(String uripath) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getMajorVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getMinorVersion() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getMimeType(String file) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set getResourcePaths(String path) {
		throw new UnsupportedOperationException();
	}

	@Override
	public URL getResource(String path) {
		throw new UnsupportedOperationException();
	}

	@Override
	public InputStream getResourceAsStream(String path) {
		throw new UnsupportedOperationException();
	}

	@Override
	public RequestDispatcher getRequestDispatcher(String path) {
		throw new UnsupportedOperationException();
	}

	@Override
	public RequestDispatcher getNamedDispatcher(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Servlet getServlet(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Enumeration getServlets() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Enumeration getServletNames() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void log(String msg) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void log(Exception exception, String msg) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void log(String message, Throwable throwable) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getRealPath(String path) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getServerInfo() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getInitParameter(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Enumeration getInitParameterNames() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getServletContextName() {
		throw new UnsupportedOperationException();
	}
}
