/*
 * Gives each servlet its registered name and the web app's shared context at init; it reports no
 * init parameters.
 */
package com.briravio.server.handler.webapp;

import java.util.Collections;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * What the web server hands a servlet when it inits it: the name the servlet is registered under
 * and the shared context of the web app. Servlets have no init parameters.
 */
public class WebAppServletConfig implements ServletConfig {

	private final ServletContext context;
	private final String name;

	public WebAppServletConfig(ServletContext context, String name) {
		this.context = context;
		this.name = name;
	}

	@Override
	public String getServletName() {
		return name;
	}

	@Override
	public ServletContext getServletContext() {
		return context;
	}

	@Override
	public String getInitParameter(String name) {
		// Always null, whatever the name, since ServletDef carries no parameters.
		return null;
	}

	@Override
	public Enumeration getInitParameterNames() {
		return Collections.emptyEnumeration();
	}
}
