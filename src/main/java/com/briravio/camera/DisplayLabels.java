package com.briravio.camera;

import com.briravio.portal.info.AppInfo;

public interface DisplayLabels {
	/**
	 * Each label takes its own newKey() at interface initialisation, in declaration order.
	 */
	String PLAYER = AppInfo.newKey();
	String secondLabel = AppInfo.newKey();
}
