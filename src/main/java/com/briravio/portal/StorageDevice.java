/*
 * Immutable holder of the folder path given at construction.
 */
package com.briravio.portal;

/**
 * The storage the content lives on, known by its folder.
 */
public class StorageDevice {

	private final String path;

	public StorageDevice(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
