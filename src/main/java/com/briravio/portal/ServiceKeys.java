/*
 * Two keys, each made once by AppInfo.newKey when the interface is initialised.
 */
package com.briravio.portal;

import com.briravio.portal.info.AppInfo;

/**
 * Keys of the platform services: PLATFORM_SERVICE in the servlet context, PORTAL_PROFILE in the
 * PortalConfig.
 */
public interface ServiceKeys {
	String PLATFORM_SERVICE = AppInfo.newKey();
	String PORTAL_PROFILE = AppInfo.newKey();
}
