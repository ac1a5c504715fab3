/*
 * Asks the user to confirm removing a route and, on confirmation, removes it.
 * showRemoveConfirmation builds an alert whose OK button leads, through ConfirmRemoveListener, to
 * removeRoute, while Cancel does nothing. removeRoute first closes the displayed route when it is
 * the one being removed, then calls the download manager taken from the context, then the optional
 * callback. Subclasses supply only showAlertDialog.
 */
package com.briravio.application.limousin.routesDL.routeRemoveDialog;

import android.app.AlertDialog;
import android.content.Context;

import com.briravio.application.limousin.routesDL.IRoutesDownloadManager;
import com.briravio.application.limousin.routesDL.RoutesDownloadConstants;
import com.briravio.display.DisplayKeys;
import com.briravio.display.RouteDisplay;
import com.briravio.core.LocalizedStrings;

public abstract class RouteRemoveDialog {

	/**
	 * All four strings come from LocalizedStrings; the dialog is shown at once and no reference to
	 * it is kept.
	 */
	protected void showRemoveConfirmation(String routeId, String routeName,
			Context context, javax.servlet.ServletContext serviceLocator,
			RemoveCallback removeCallback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(
				LocalizedStrings.getString("RouteRemoveDialog.message"))
				.setTitle(LocalizedStrings.getString("RouteRemoveDialog.title"))

				.setPositiveButton(
						LocalizedStrings.getString("RouteRemoveDialog.ok"),
						new ConfirmRemoveListener(this, routeId, routeName,
								serviceLocator, removeCallback))
				.setNegativeButton(
						LocalizedStrings.getString("RouteRemoveDialog.cancel"),
						new CancelRemoveListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	protected void removeRoute(String routeId, String routeName,
			javax.servlet.ServletContext serviceLocator, RemoveCallback removeCallback) {
		RouteDisplay route = (RouteDisplay)serviceLocator
				.getAttribute(DisplayKeys.ROUTE_DISPLAY);
		if (route != null) {
			String currentDisplayedRoute = route
					.getDisplayedRouteId();
			// The route is closed only when it is the one on screen; any other displayed route
			// stays open, and a missing display is skipped.
			if (currentDisplayedRoute != null
					&& currentDisplayedRoute.equals(routeId)) {
				route.close();

			}

		}

		// The manager must be registered under DOWNLOAD_MANAGER, because removeRoute is called on it
		// without a null check.
		IRoutesDownloadManager downloadManager = (IRoutesDownloadManager) serviceLocator
				.getAttribute(RoutesDownloadConstants.DOWNLOAD_MANAGER);
		downloadManager.removeRoute(routeId, routeName);
		// The callback is optional. It runs only after removeRoute returns, so it is skipped if
		// that call throws.
		if (removeCallback != null) {
			removeCallback.onRemoved();
		}

	}

	/**
	 * Not called anywhere in this class; each subclass decides how the message is shown.
	 */
	public abstract void showAlertDialog(String message);
}
