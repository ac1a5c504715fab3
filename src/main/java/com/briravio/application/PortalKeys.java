/*
 * Attribute keys that the servlets share, each made by AppInfo.newKey when the interface is
 * initialized; ifoiProviderKey and ifoiResultKey are used above.
 */
package com.briravio.application;

import com.briravio.portal.info.AppInfo;

public interface PortalKeys {

    String ifoiProviderKey = AppInfo.newKey();
    String ifoiResultKey = AppInfo.newKey();
    String legendKey =  AppInfo.newKey();
    String searchKey = AppInfo.newKey();
    String detailKey = AppInfo.newKey();
    String fallbackKey = AppInfo.newKey();
    String defaultKey = AppInfo.newKey();
}
