package com.briravio.core;

import com.briravio.portal.presentation.PortalResources;

import java.util.Locale;

/**
 * The app's translated texts: a key is looked up in the language bundle of the current locale
 * through the portal resources set at load time. A key without translation is returned as given.
 */
public final class LocalizedStrings {

	private static PortalResources resources;

	private LocalizedStrings() {
	}

	public static synchronized void setResources(PortalResources r) {
		resources = r;
	}

	/**
	 * The locale of the texts: the default locale, which the player sets to its own language.
	 */
	public static Locale getLocale() {
		return Locale.getDefault();
	}

	/**
	 * The language code of the current locale, e.g. "fr".
	 */
	public static String getLanguage() {
		return getLocale().getLanguage();
	}

	public static String getString(String key) {
		PortalResources r;
		synchronized (LocalizedStrings.class) {
			r = resources;
		}
		return r == null ? key : r.localize(key, getLocale());
	}
}
