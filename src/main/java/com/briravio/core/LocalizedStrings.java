/*
 * Static holder of the portal resources and the locale used to translate keys. Both are set from
 * outside and read under the class lock.
 */
package com.briravio.core;

import com.briravio.portal.presentation.PortalResources;

import java.util.Locale;

/**
 * The app's translated texts: a key is looked up in the language bundle of the current locale
 * through the portal resources set at load time. A key without translation is returned as given.
 */
public final class LocalizedStrings {

	private static PortalResources resources;

	/**
	 * Null until setLocale is called; until then getLocale falls back to the JVM default on every
	 * call.
	 */
	private static Locale locale;

	private LocalizedStrings() {
	}

	public static synchronized void setResources(PortalResources r) {
		resources = r;
	}

	/**
	 * Sets the locale of the texts; LocaleSetup sets the language chosen for the portal.
	 */
	public static synchronized void setLocale(Locale l) {
		locale = l;
	}

	/**
	 * The locale of the texts, or the default locale until one is set.
	 */
	public static synchronized Locale getLocale() {
		return locale != null ? locale : Locale.getDefault();
	}

	/**
	 * The language code of the current locale, e.g. "fr".
	 */
	public static String getLanguage() {
		return getLocale().getLanguage();
	}

	/**
	 * The resources are copied into a local under the lock, so localize runs outside it. Before
	 * setResources is called, the key itself is returned.
	 */
	public static String getString(String key) {
		PortalResources r;
		synchronized (LocalizedStrings.class) {
			r = resources;
		}
		return r == null ? key : r.localize(key, getLocale());
	}
}
