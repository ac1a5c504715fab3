/*
 * Negative-button listener for the route removal prompt; its click does nothing, so no route is
 * removed.
 */
package com.briravio.application.limousin.routesDL.routeRemoveDialog;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener {
	CancelRemoveListener(RouteRemoveDialog aowner) {

		owner = aowner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

	final RouteRemoveDialog owner;
}
