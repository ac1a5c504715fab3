/*
 * An immutable holder: the constructor sets all three values and the getters only return them.
 */
package com.briravio.portal.hosting.config;

/**
 * What a portal host is set up with: the asset files of its style resources (properties, the
 * first read winning over the second), and whether the device was online when it started.
 */
public class HostConfig {

	/**
	 * May be null; AbstractPortalHost then reads an empty stream in its place, as it does for
	 * fallbackResources.
	 */
	private final String resources;
	private final String fallbackResources;
	private final boolean connected;

	public HostConfig(String resources, String fallbackResources, boolean connected) {
		this.resources = resources;
		this.fallbackResources = fallbackResources;
		this.connected = connected;
	}

	public String getResources() {
		return resources;
	}

	public String getFallbackResources() {
		return fallbackResources;
	}

	public boolean isConnected() {
		return connected;
	}
}
