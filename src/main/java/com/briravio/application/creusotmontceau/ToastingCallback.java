/*
 * Portal session for PortalHost that turns notifications into toasts plus optional navigation.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalSession;

import javax.servlet.http.HttpServletResponse;

class ToastingCallback extends PortalSession {

	final PortalHost host;

	ToastingCallback(final PortalHost p_portalHost, final boolean connected,
			final PortalConfig conf) {
		super(connected, conf);
		host = p_portalHost;
	}

	// shows the received message and opens the linked page, if any
	@Override
	public void onNotification(final HttpServletResponse session, final String message, final String page) {
		// If the main view or its handler is missing, the notification is dropped, page jump
		// included.
		if ((host.player.mainView != null)
				&& (host.player.mainView.getHandler() != null)) {
			host.player.mainView.getHandler().post(new ToastRunnable(this, message));
			if (page != null) {
				// The toast is only queued, so navigation may begin before it appears.
				host.goTo(page);
			}
		}
	}

}
