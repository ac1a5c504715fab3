package com.briravio.android;

/**
 * The platform service each web context holds under ServiceKeys.PLATFORM_SERVICE: it tells the
 * pages they run inside the Android player.
 */
public class PlatformService {
	public String getName() {
		return "android";
	}
}
