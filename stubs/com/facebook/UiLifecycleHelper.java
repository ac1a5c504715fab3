// Stand-in for the Facebook Android SDK 3.x UiLifecycleHelper: it gives the activity a session and
// passes that session's changes to the activity's callback while the activity is resumed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		// The SDK restores a saved session from the Bundle here; this stub ignores
		// savedInstanceState and reuses or creates an in-memory session.
		Session.activeOrNew(activity);
	}

	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			session.addCallback(callback);
		}
	}

	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			session.removeCallback(callback);
		}
	}

	public void onDestroy() {
	}

	/** The local session lives in memory, so nothing is saved. */
	public void onSaveInstanceState(Bundle outState) {
	}

	/** No activity is started by the stand-in dialogs, so no result comes back here. */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback dialogCallback) {
	}

	/** No activity is started by the stand-in dialogs, so there is no call to wait for. */
	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
	}
}
