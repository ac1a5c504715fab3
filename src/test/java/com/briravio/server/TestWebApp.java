package com.briravio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.briravio.server.webapp.ServletDef;
import com.briravio.server.webapp.ServletMapping;
import com.briravio.server.webapp.WebAppConfig;

/** Helpers for the tests of the web apps the server runs. */
public class TestWebApp {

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
