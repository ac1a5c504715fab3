/*
 * Parses the request target once, in the constructor, into a decoded path and an ordered map of
 * first values, then answers the few servlet getters the web app reads from that state. Attributes
 * are always empty and the protocol is fixed. Every other servlet method throws
 * UnsupportedOperationException, so code that calls one of them on this request fails at once.
 */
package com.briravio.server;

import java.io.BufferedReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * One request read by the Server: its method, its path and its query parameters, kept in the order
 * they came. Nothing sets request attributes, so it has none. What else a servlet request offers is
 * not read by the web app and is unsupported.
 */
public class HttpRequest implements HttpServletRequest {

	private final String method;
	private final String path;
	/**
	 * The map keeps the order of the query, so getParameterNames lists names in the order they
	 * first appear.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * Splits the target "path?query" and decodes the query parameters; a name without "=" has an
	 * empty value, and the first value of a repeated name is kept.
	 */
	public HttpRequest(String method, String target) {
		this.method = method;
		// Only the first '?' splits the path from the query; any later ones stay in the query, and
		// the path is decoded on its own.
		int q = target.indexOf('?');
		path = decode(q < 0 ? target : target.substring(0, q));
		if (q >= 0) {
			// For example, "/a%20b?x=1&y&x=2&&z=a+b" gives the path "/a b" and x=1, y="", z="a b";
			// the second x and the empty pair between && are dropped.
			for (String pair : target.substring(q + 1).split("&")) {
				if (pair.length() == 0) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = decode(eq < 0 ? pair : pair.substring(0, eq));
				// containsKey, rather than a null check, keeps the first value even when that
				// value was empty.
				if (!params.containsKey(name)) {
					params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
				}
			}
		}
	}

	private static String decode(String s) {
		try {
			// URLDecoder also turns '+' into a space; UTF-8 is a charset every Java platform must
			// support, so the first catch does not occur.
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			// A malformed escape such as "%zz" leaves the text undecoded instead of failing the
			// request.
			return s;
		}
	}

	public String getPath() {
		return path;
	}

	public Map<String, String> getParameters() {
		// The live map is returned, so a caller's change also shows in getParameter.
		return params;
	}

	@Override
	public String getMethod() {
		return method;
	}

	@Override
	public String getProtocol() {
		// Fixed, whatever version the request line named.
		return "HTTP/1.1";
	}

	@Override
	public String getParameter(String name) {
		// Gives null for a name that was not in the query and "" for one given without a value.
		return params.get(name);
	}

	@Override
	public Enumeration getParameterNames() {
		return Collections.enumeration(params.keySet());
	}

	@Override
	public Object getAttribute(String name) {
		// Always null because no attributes are stored, and setAttribute throws.
		return null;
	}

	@Override
	public Enumeration getAttributeNames() {
		return Collections.emptyEnumeration();
	}

	@Override
	public String getCharacterEncoding() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setCharacterEncoding(String env) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getContentLength() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getContentType() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ServletInputStream getInputStream() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String[] getParameterValues(String name) {
		// Only one value per name is kept, so asking for all of them throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public Map getParameterMap() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getScheme() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getServerName() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getServerPort() {
		throw new UnsupportedOperationException();
	}

	@Override
	public BufferedReader getReader() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getRemoteAddr() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getRemoteHost() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAttribute(String name, Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeAttribute(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Locale getLocale() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Enumeration getLocales() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isSecure() {
		throw new UnsupportedOperationException();
	}

	@Override
	public RequestDispatcher getRequestDispatcher(String path) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getRealPath(String path) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getRemotePort() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getLocalName() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getLocalAddr() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getLocalPort() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getAuthType() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Cookie[] getCookies() {
		throw new UnsupportedOperationException();
	}

	@Override
	public long getDateHeader(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getHeader(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Enumeration getHeaders(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Enumeration getHeaderNames() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getIntHeader(String name) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getPathInfo() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getPathTranslated() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getContextPath() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getQueryString() {
		// The raw query is not kept after parsing, so it cannot be returned.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getRemoteUser() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isUserInRole(String role) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Principal getUserPrincipal() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getRequestedSessionId() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getRequestURI() {
		throw new UnsupportedOperationException();
	}

	@Override
	public StringBuffer getRequestURL() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getServletPath() {
		throw new UnsupportedOperationException();
	}

	@Override
	public HttpSession getSession(boolean create) {
		throw new UnsupportedOperationException();
	}

	@Override
	public HttpSession getSession() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isRequestedSessionIdValid() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isRequestedSessionIdFromCookie() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isRequestedSessionIdFromURL() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isRequestedSessionIdFromUrl() {
		throw new UnsupportedOperationException();
	}
}
