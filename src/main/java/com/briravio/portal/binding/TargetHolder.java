/*
 * Wraps the AppSettings given to its constructor so callers can read them back through getTarget;
 * the value may be null.
 */
package com.briravio.portal.binding;

import com.briravio.portal.loader.Catalog;
import com.briravio.portal.broker.AppSettings;

public class TargetHolder {
	protected AppSettings target = null;
	private final Catalog binding = null;

	public TargetHolder(AppSettings settings) {
		this.target = settings;
	}

	public AppSettings getTarget() {
		return this.target;
	}

}
