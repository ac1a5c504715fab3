/*
 * Shows a long toast with a fixed message, using the context of the downloader's owner. It must
 * run on a thread that is allowed to show toasts.
 */
package com.briravio.application.limousin.routesDL;

import android.widget.Toast;

/**
 * Shows the result of a route download as a toast, on the manager's handler thread.
 */
class ShowMessageTask implements Runnable {
	ShowMessageTask(RouteDownloader aowner, String amessage) {
		owner = aowner;
		message = amessage;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.context, message, Toast.LENGTH_LONG).show();
	}

	final RouteDownloader owner;
	private final String message;
}
