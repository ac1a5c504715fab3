// Stand-in for the Facebook Android SDK 3.x login session (a sign-in service that cannot run here):
// a local session that is opened by the stand-in LoginButton and that grants a new permission when
// the user accepts a local prompt. No token is fetched and nothing goes over the network.
package com.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final Activity activity;
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, String... permissions) {
			this.activity = activity;
			this.permissions = Arrays.asList(permissions);
		}
	}

	private static volatile Session activeSession;

	private final List<StatusCallback> callbacks = new CopyOnWriteArrayList<StatusCallback>();
	private final List<String> permissions = new CopyOnWriteArrayList<String>();
	private SessionState state = SessionState.CREATED;

	public Session(Context context) {
	}

	/** The session of the app, or null. */
	public static Session getActiveSession() {
		return activeSession;
	}

	/** Makes the session the active one; the callbacks on the previous one follow it. */
	public static void setActiveSession(Session session) {
		Session previous = activeSession;
		if (previous != null && session != null && previous != session) {
			for (StatusCallback callback : previous.callbacks) {
				session.addCallback(callback);
			}
		}
		activeSession = session;
	}

	/** The active session; a new one becomes active when there is none or it is closed. */
	public static Session activeOrNew(Context context) {
		Session session = activeSession;
		if (session == null || session.state == SessionState.CLOSED
				|| session.state == SessionState.CLOSED_LOGIN_FAILED) {
			session = new Session(context);
			setActiveSession(session);
		}
		return session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	/** The permissions granted so far. */
	public List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	public void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** Local login: opens the session with the read permissions asked for. */
	public void openForRead(List<String> readPermissions) {
		if (readPermissions != null) {
			permissions.addAll(readPermissions);
		}
		setState(SessionState.OPENED, null);
	}

	/** Ends a login that did not complete (cancelled or refused). */
	public void failLogin(FacebookException error) {
		setState(SessionState.CLOSED_LOGIN_FAILED, error);
	}

	public void closeAndClearTokenInformation() {
		permissions.clear();
		setState(SessionState.CLOSED, null);
	}

	/**
	 * Asks the user, in a local prompt, to grant the permissions. Accepting adds them and reports
	 * OPENED_TOKEN_UPDATED; cancelling reports a FacebookOperationCanceledException.
	 */
	public void requestNewPublishPermissions(final NewPermissionsRequest request) {
		new AlertDialog.Builder(request.activity)
			.setTitle("Facebook")
			.setMessage("Allow publishing for you (" + request.permissions + ")?")
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					permissions.addAll(request.permissions);
					setState(SessionState.OPENED_TOKEN_UPDATED, null);
				}
			})
			.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setState(state, new FacebookOperationCanceledException("Permission request cancelled"));
				}
			})
			.show();
	}

	/**
	 * Callbacks run at once on the calling thread here, whereas the SDK posts them through a
	 * Handler.
	 */
	private void setState(SessionState newState, Exception exception) {
		state = newState;
		for (StatusCallback callback : callbacks) {
			callback.call(this, newState, exception);
		}
	}
}
