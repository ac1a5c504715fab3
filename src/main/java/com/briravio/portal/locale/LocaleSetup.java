/*
 * One static method picks a language and writes it to two places: the PortalConfig stored in the
 * servlet context and LocalizedStrings.
 */
package com.briravio.portal.locale;

import com.briravio.core.LocalizedStrings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;

import java.util.Arrays;
import java.util.Locale;

import javax.servlet.ServletContext;

/**
 * Sets the language of the web app's portal config and of the app's texts.
 */
public class LocaleSetup {

	/**
	 * The locale's language when the content has it (or names no languages), else the content's
	 * default language, becomes the locale of the PortalConfig held in services and of
	 * LocalizedStrings; returns it.
	 */
	public static String apply(ServletContext services, Locale locale, String[] languages) {
		String language = locale.getLanguage();
		// With locale language "fr" and languages {"en", "de"} the result is "en"; with null or
		// empty languages it stays "fr".
		if (languages != null && languages.length > 0 && !Arrays.asList(languages).contains(language)) {
			language = languages[0];
		}
		((PortalConfig) services.getAttribute(ShareKeys.PORTAL_CONFIG)).setLocale(language);
		LocalizedStrings.setLocale(new Locale(language));
		return language;
	}
}
