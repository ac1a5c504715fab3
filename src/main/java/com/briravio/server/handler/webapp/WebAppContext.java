package com.briravio.server.handler.webapp;

import com.briravio.runtime.AppDirectory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.a.c;

/**
 * The one context a web app's listeners and servlets share: its attributes and its root folder.
 */
public class WebAppContext implements c, AppDirectory {

	private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
	private final WebAppRequestHandler handler;
	private final String root;

	WebAppContext(WebAppRequestHandler handler, String root) {
		this.handler = handler;
		this.root = root;
	}

	@Override
	public Object a(String name) {
		return attributes.get(name);
	}

	@Override
	public void a(String name, Object value) {
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}

	@Override
	public String getRoot() {
		return root;
	}

	/** The handler that dispatches this web app's requests (used for internal forwards). */
	public WebAppRequestHandler getRequestHandler() {
		return handler;
	}
}
