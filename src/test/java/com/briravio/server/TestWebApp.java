package com.briravio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.briravio.server.webapp.ServletDef;
import com.briravio.server.webapp.ServletMapping;
import com.briravio.server.webapp.WebAppConfig;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;

/** Helpers for the tests of the web apps the server runs. */
public class TestWebApp {

	/** A web app context holding its attributes in a map; the rest of a servlet context is unsupported. */
	public static class MapContext implements ServletContext {
		private final Map<String, Object> attributes = new HashMap<String, Object>();

		public Object getAttribute(String name) {
			return attributes.get(name);
		}

		public void setAttribute(String name, Object value) {
			attributes.put(name, value);
		}

		public String getContextPath() {
			throw new UnsupportedOperationException();
		}

		public ServletContext getContext(String uripath) {
			throw new UnsupportedOperationException();
		}

		public int getMajorVersion() {
			throw new UnsupportedOperationException();
		}

		public int getMinorVersion() {
			throw new UnsupportedOperationException();
		}

		public String getMimeType(String file) {
			throw new UnsupportedOperationException();
		}

		public Set getResourcePaths(String path) {
			throw new UnsupportedOperationException();
		}

		public URL getResource(String path) {
			throw new UnsupportedOperationException();
		}

		public InputStream getResourceAsStream(String path) {
			throw new UnsupportedOperationException();
		}

		public RequestDispatcher getRequestDispatcher(String path) {
			throw new UnsupportedOperationException();
		}

		public RequestDispatcher getNamedDispatcher(String name) {
			throw new UnsupportedOperationException();
		}

		public Servlet getServlet(String name) {
			throw new UnsupportedOperationException();
		}

		public Enumeration getServlets() {
			throw new UnsupportedOperationException();
		}

		public Enumeration getServletNames() {
			throw new UnsupportedOperationException();
		}

		public void log(String msg) {
			throw new UnsupportedOperationException();
		}

		public void log(Exception exception, String msg) {
			throw new UnsupportedOperationException();
		}

		public void log(String message, Throwable throwable) {
			throw new UnsupportedOperationException();
		}

		public String getRealPath(String path) {
			throw new UnsupportedOperationException();
		}

		public String getServerInfo() {
			throw new UnsupportedOperationException();
		}

		public String getInitParameter(String name) {
			throw new UnsupportedOperationException();
		}

		public Enumeration getInitParameterNames() {
			throw new UnsupportedOperationException();
		}

		public Enumeration getAttributeNames() {
			throw new UnsupportedOperationException();
		}

		public void removeAttribute(String name) {
			throw new UnsupportedOperationException();
		}

		public String getServletContextName() {
			throw new UnsupportedOperationException();
		}
	}

	/** Adds the servlet of that class to the web app under the name, mapped to the path. */
	public static void add(WebAppConfig conf, String name, String path, Class<?> type) {
		ServletDef def = new ServletDef();
		def.name = name;
		def.className = type.getName();
		conf.servlets.add(def);
		ServletMapping m = new ServletMapping();
		m.servletName = name;
		m.urlPattern = path;
		conf.servletMappings.add(m);
	}

	/** Fetches the url, asserts the status and answers the body (the error body from 400 on), decoded as UTF-8. */
	public static String get(String url, int status) throws IOException {
		return get(url, status, null);
	}

	/** As get(url, status), also asserting that the content type starts with the given one unless it is null. */
	public static String get(String url, int status, String type) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(status, c.getResponseCode());
		if (type != null) {
			assertTrue(c.getContentType().startsWith(type));
		}
		try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				out.write(b);
			}
			return out.toString("UTF-8");
		}
	}
}
