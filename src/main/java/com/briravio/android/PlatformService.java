package com.briravio.android;

/**
 * The platform service each web context holds under ServiceKeys.PLATFORM_SERVICE: the pages run
 * inside the Android player.
 */
public class PlatformService {
}
