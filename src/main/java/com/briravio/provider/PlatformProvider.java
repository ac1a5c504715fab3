package com.briravio.provider;

import com.briravio.android.AndroidPlatform;
import com.briravio.portal.info.AppInfo;

/**
 * Context listener that puts the device the app runs on in the web app's context under
 * PLATFORM.
 */
public abstract class PlatformProvider implements javax.a.e {
	public static final String PLATFORM = AppInfo.newKey();

	protected abstract AndroidPlatform createAp(javax.a.c session);

	@Override
	public void a(javax.a.d event) {
		javax.a.c context = event.a();
		context.a(PLATFORM, createAp(context));
	}
}
