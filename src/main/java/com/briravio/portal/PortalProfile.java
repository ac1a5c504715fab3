/*
 * Wraps the content languages given to the constructor. getLocaleData returns that same array, and
 * a call with no arguments gives an empty array.
 */
package com.briravio.portal;

/**
 * The content's profile, kept in the PortalConfig under ServiceKeys.PORTAL_PROFILE: the languages
 * the content is written in, its default first.
 */
public class PortalProfile {
	private final String[] languages;

	public PortalProfile(String... languages) {
		this.languages = languages;
	}

	/**
	 * The content's languages, e.g. {"fr", "en"}.
	 */
	public String[] getLocaleData() {
		return languages;
	}
}
