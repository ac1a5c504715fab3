/*
 * Wraps the Android context the player runs in, so that sessions can be handed one object.
 */
package com.briravio.android;

import android.content.Context;

/**
 * The Android device the player runs on, as handed to the sessions.
 */
public class AndroidPlatform {
	private final Context context;

	public AndroidPlatform(Context context) {
		this.context = context;
	}
}
