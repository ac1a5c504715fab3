/*
 * Key under which TwitterShareHandler stores its share item, taken once from AppInfo.newKey.
 */
package com.briravio.share.twitter;

import com.briravio.portal.info.AppInfo;

public interface TwitterShareConstants {
	public static final String shareKey = AppInfo.newKey();
}
