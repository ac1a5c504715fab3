/*
 * Holds the two inputs a web app's request handler is built from: the routing config and the root
 * folder.
 */
package com.briravio.server;

import com.briravio.server.webapp.WebAppConfig;

/**
 * The server of the player's web app: configureRouting fills webAppConfig, and the
 * WebAppRequestHandler built from it answers the requests. root is the content folder the web app
 * serves (the context's AppDirectory root).
 */
public class WebServer extends Server {

	/**
	 * Null until routing is configured; WebAppRequestHandler refuses to build while it is null.
	 */
	public WebAppConfig webAppConfig;
	public final String root;

	public WebServer(int port, String root) {
		super(port);
		this.root = root;
	}
}
