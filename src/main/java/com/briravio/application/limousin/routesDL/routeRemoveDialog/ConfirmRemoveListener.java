/*
 * Positive-button listener that captures the route id, name, servlet context and callback when the
 * prompt is built and, on click, passes them unchanged to the owner's removeRoute.
 */
package com.briravio.application.limousin.routesDL.routeRemoveDialog;

import android.content.DialogInterface;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
	ConfirmRemoveListener(RouteRemoveDialog aowner, String arouteId,
			String arouteName, javax.servlet.ServletContext aserviceLocator,
			RemoveCallback removeCallback) {

		owner = aowner;

		routeId = arouteId;
		routeName = arouteName;
		serviceLocator = aserviceLocator;
		callback = removeCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.removeRoute(routeId, routeName, serviceLocator, callback);
	}

	final RouteRemoveDialog owner;
	private final String routeId;
	private final String routeName;
	private final javax.servlet.ServletContext serviceLocator;
	/**
	 * May be null; removeRoute checks for that before calling it.
	 */
	private final RemoveCallback callback;
}
