/*
 * Hands PlatformProvider the Android platform the player holds at call time, without consulting
 * the servlet context.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.android.AndroidPlatform;
import com.briravio.provider.PlatformProvider;

import javax.servlet.ServletContext;

class ApFactory extends PlatformProvider {

	final APlayerImpl player;

	ApFactory(final APlayerImpl i) {
		player = i;
	}

	@Override
	protected AndroidPlatform createPlatform(final ServletContext session) {
		return player.platform;
	}

}
