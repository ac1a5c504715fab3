/*
 * Holds the context attribute key under which FontProvider stores the font settings.
 */
package com.briravio.font;

import com.briravio.portal.info.AppInfo;

/**
 * Context key of the font settings.
 */
public interface FontKeys {
	public static final String SETTINGS = AppInfo.newKey();
}
