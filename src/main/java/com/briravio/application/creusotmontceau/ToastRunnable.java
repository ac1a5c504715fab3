package com.briravio.application.creusotmontceau;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final ToastingCallback APlayerImpl;
	private final String messge;

	ToastRunnable(final ToastingCallback toastingCallback, final String p_messge) {
		APlayerImpl = toastingCallback;
		messge = p_messge;
	}

	@Override
	public void run() {
		// Runs on the main view's handler thread, with the player as the toast's context.
		Toast.makeText(APlayerImpl.APlayerImpl.player, messge, Toast.LENGTH_SHORT).show();
	}

}
