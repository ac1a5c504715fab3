/*
 * Writes debug messages to the Android log under one tag, only while static settings are set and
 * report debug. The settings are static and shared by every caller, and the single instance only
 * checks them.
 */
package com.briravio.logging.debug;

import android.util.Log;

import com.briravio.core.debug.SdkSettings;

/**
 * The app's debug log, written to the Android log when the settings enable it. Without settings
 * it stays silent.
 */
public final class DebugLog {

	private static final String TAG = "briravio";

	private static final DebugLog INSTANCE = new DebugLog();

	/**
	 * Static and shared. It is read and written only through the synchronized accessors, so a
	 * change is seen by every thread.
	 */
	private static SdkSettings settings;

	private DebugLog() {
	}

	public static DebugLog getInstance() {
		return INSTANCE;
	}

	public static synchronized SdkSettings getSettings() {
		return settings;
	}

	public static synchronized void setSettings(SdkSettings s) {
		settings = s;
	}

	public boolean isEnabled() {
		SdkSettings s = getSettings();
		// No settings at all counts as disabled, so nothing is logged until setSettings is called.
		return s != null && s.isDebug();
	}

	/**
	 * Writes the message at the given android.util.Log priority.
	 */
	public void log(String message, int priority) {
		if (isEnabled()) {
			// String.valueOf writes a null message as "null" instead of passing null on.
			Log.println(priority, TAG, String.valueOf(message));
		}
	}

	public void logException(Throwable e) {
		if (isEnabled()) {
			// A throwable without a message is logged with the text "null", together with its
			// stack trace.
			Log.e(TAG, String.valueOf(e.getMessage()), e);
		}
	}
}
