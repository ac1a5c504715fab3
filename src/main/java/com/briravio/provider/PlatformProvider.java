package com.briravio.provider;

import com.briravio.android.AndroidPlatform;
import com.briravio.portal.info.AppInfo;

/**
 * Context listener that puts the platform of a context under KEY.
 */
public abstract class PlatformProvider implements javax.a.e {

	/** Servlet-context key of the AndroidPlatform. */
	public static final String KEY = AppInfo.newKey();

	protected abstract AndroidPlatform createAp(javax.a.c session);

	@Override
	public void a(javax.a.d event) {
		javax.a.c context = event.a();
		context.a(KEY, createAp(context));
	}
}
