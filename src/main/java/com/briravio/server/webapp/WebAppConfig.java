/*
 * Describes a web app as four raw Vectors that WebAppRequestHandler casts element by element; it
 * treats a null Vector as empty.
 */
package com.briravio.server.webapp;

import java.util.Vector;

/**
 * The description of a web app held in Java objects: init params (InitParam), context listeners
 * (javax.servlet.ServletContextListener, run once in this order when the app starts), servlets (ServletDef) and URL
 * mappings (ServletMapping, exact paths).
 */
public class WebAppConfig {
	public Vector initParams;
	public Vector listeners;
	public Vector servlets;
	public Vector servletMappings;
}
