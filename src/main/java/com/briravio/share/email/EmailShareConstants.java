/*
 * Key under which EmailShareHandler stores its share item, taken once from AppInfo.newKey.
 */
package com.briravio.share.email;

import com.briravio.portal.info.AppInfo;

public interface EmailShareConstants {
	public static final String shareKey = AppInfo.newKey();
}
