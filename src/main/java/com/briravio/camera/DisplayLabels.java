package com.briravio.camera;

import com.briravio.portal.util.AppInfo;

public interface DisplayLabels {
	/**
	 * Each label takes its own nextId() at interface initialisation, in declaration order.
	 */
	String firstLabel = AppInfo.nextId();
	String secondLabel = AppInfo.nextId();
}
