package com.briravio.application.limousin.routesDL.routeRemoveDialog;

public interface RemoveCallback {
	/**
	 * Called once removeRoute has returned, and only after the user confirmed.
	 */
	void onRemoved();

}
