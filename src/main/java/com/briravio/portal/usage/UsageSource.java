/*
 * Pairs a path with a type and never changes them; its text form is the path, so a registered
 * source is keyed by its path alone.
 */
package com.briravio.portal.usage;

/**
 * What the usage of a web app is counted for: a path and its type.
 */
public class UsageSource {

	private final String path;
	private final int type;

	public UsageSource(String path, int type) {
		this.path = path;
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public int getType() {
		return type;
	}

	/** The key its counts are kept under: the path. */
	@Override
	public String toString() {
		return path;
	}
}
