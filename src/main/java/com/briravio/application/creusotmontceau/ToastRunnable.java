/*
 * Shows a short Toast of the stored message, using the host's player as Context; ToastingCallback
 * posts it to the main view's handler.
 */
package com.briravio.application.creusotmontceau;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final ToastingCallback callback;
	private final String message;

	ToastRunnable(final ToastingCallback toastingCallback, final String p_message) {
		callback = toastingCallback;
		message = p_message;
	}

	@Override
	public void run() {
		Toast.makeText(callback.host.player, message, Toast.LENGTH_SHORT).show();
	}

}
