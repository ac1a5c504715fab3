/*
 * Immutable debug-log flag, fixed when the object is built.
 */
package com.briravio.core.debug;

/**
 * Settings of the debug log: whether it writes anything.
 */
public class SdkSettings {

	private final boolean debug;

	public SdkSettings(boolean debug) {
		this.debug = debug;
	}

	public boolean isDebug() {
		return debug;
	}
}
