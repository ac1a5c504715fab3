package com.briravio.portal.core.engine.impl;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * The portal of the player: a context listener that keeps the web app's shared context, through
 * which the rest of the app reaches the portal's services.
 */
public class DefaultPortal implements e {

	private volatile c services;

	@Override
	public void a(d event) {
		services = event.a();
	}

	/** The web app's shared context, or null before the web app started. */
	public c getServices() {
		return services;
	}
}
