/*
 * Handles any button of the no-connection dialog by dismissing the dialog; it does nothing else.
 */
package com.briravio.android.noConnexion;

import android.content.DialogInterface;

/**
 * Closes the no-connection dialog.
 */
class OkListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
