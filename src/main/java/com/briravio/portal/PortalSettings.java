/*
 * Immutable description of a content source: a type string, a storage folder and an address.
 */
package com.briravio.portal;

/**
 * Where a portal's content comes from: its type (LOCAL: a folder on the device), the folder it is
 * kept in and the address it is reached at. Kept in the PortalConfig under ShareKeys.settingsKey.
 */
public class PortalSettings {

	public static final String LOCAL = "local";

	private final String type;
	private final String storageDir;
	private final String url;

	/**
	 * The values are stored as given; the type is not checked against LOCAL, and any argument may
	 * be null.
	 */
	public PortalSettings(String type, String storageDir, String url) {
		this.type = type;
		this.storageDir = storageDir;
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public String getStorageDir() {
		return storageDir;
	}

	public String getUrl() {
		return url;
	}
}
