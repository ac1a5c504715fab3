package com.briravio.application.limousin.routesDL;

import com.briravio.portal.PortalUtils;
import com.briravio.portal.info.AppInfo;

public interface RoutesDownloadConstants {
	/**
	 * Both values are computed once, when this interface is first initialized.
	 */
	public static final String DOWNLOAD_TEXT = AppInfo.getDownloadText();
	public static final PortalUtils ROUTE_UTILS = new PortalUtils();
}
