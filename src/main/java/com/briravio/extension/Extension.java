/*
 * Marker interface whose KEY is made by AppInfo.newKey when the interface is initialized.
 */
package com.briravio.extension;

import com.briravio.portal.info.AppInfo;

/**
 * An extension of the web app, kept in the servlet context under KEY.
 */
public interface Extension {
	String KEY = AppInfo.newKey();
}
