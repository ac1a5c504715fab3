/*
 * Base for services that need the player settings and an Android context; both fields stay null
 * until setBounds is called.
 */
package com.briravio.android;

import android.content.Context;

/**
 * A service bound to the player's settings and to a context.
 */
public abstract class BaseService {
	protected PlayerSettings settings;
	protected Context context;

	public void setBounds(PlayerSettings settings, Context context) {
		this.settings = settings;
		this.context = context;
	}
}
