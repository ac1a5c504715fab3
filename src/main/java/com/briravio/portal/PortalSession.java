/*
 * Holds the session's online flag and its PortalConfig, both fixed at construction, for subclasses
 * to read. onNotification does nothing here, and subclasses override it.
 */
package com.briravio.portal;

/**
 * The user's session with the portal: whether the device was online when it began, and the
 * config it works with. Subclasses show the notifications the portal sends.
 */
public class PortalSession {

	protected final boolean connected;
	protected final PortalConfig config;

	public PortalSession(boolean connected, PortalConfig config) {
		this.connected = connected;
		this.config = config;
	}

	/** A message for the user, with the page it leads to, or null. */
	public void onNotification(javax.servlet.http.HttpServletResponse session, String message, String page) {
	}
}
