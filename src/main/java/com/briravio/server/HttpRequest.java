package com.briravio.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.a.a.b_2;

/**
 * One request read by the Server: its path and its query parameters, kept in the order they came.
 * Nothing sets request attributes, so it has none.
 */
public class HttpRequest implements b_2 {

	private final String path;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * Splits the target "path?query" and decodes the query parameters; a name without "=" has an
	 * empty value, and the first value of a repeated name is kept.
	 */
	public HttpRequest(String target) {
		int q = target.indexOf('?');
		path = decode(q < 0 ? target : target.substring(0, q));
		if (q >= 0) {
			for (String pair : target.substring(q + 1).split("&")) {
				if (pair.length() == 0) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = decode(eq < 0 ? pair : pair.substring(0, eq));
				if (!params.containsKey(name)) {
					params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
				}
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	public String getPath() {
		return path;
	}

	public Map<String, String> getParameters() {
		return params;
	}

	@Override
	public String b(String name) {
		return params.get(name);
	}

	@Override
	public Enumeration b() {
		return Collections.enumeration(params.keySet());
	}

	@Override
	public Object a(String name) {
		return null;
	}

	@Override
	public Enumeration a() {
		return Collections.emptyEnumeration();
	}
}
