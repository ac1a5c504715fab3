/*
 * Holds two shared keys: a string from AppInfo.newKey() and a new PortalKey, both created once
 * when the interface is initialized.
 */
package com.briravio.application.limousin.routesDL;

import com.briravio.portal.PortalKey;
import com.briravio.portal.info.AppInfo;

public interface RoutesDownloadConstants {
	public static final String DOWNLOAD_MANAGER = AppInfo.newKey();
	public static final PortalKey ROUTE_UTILS = new PortalKey();
}
