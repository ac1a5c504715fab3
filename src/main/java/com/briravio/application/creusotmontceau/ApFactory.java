package com.briravio.application.creusotmontceau;

import com.briravio.android.AndroidPlatform;
import com.briravio.provider.PlatformProvider;

import javax.a.c;

class ApFactory extends PlatformProvider {

	final APlayerImpl APlayerImpl;

	ApFactory(final APlayerImpl i) {
		APlayerImpl = i;
	}

	/**
	 * Ignores the session: every caller gets the same platform object the player holds.
	 */
	@Override
	protected AndroidPlatform createAp(final c session) {
		return APlayerImpl.platform;
	}

}
