/*
 * Immutable holder of a navigation level that is fixed at construction.
 */
package com.briravio.portal;

/**
 * How a request is answered: the navigation level of the page it shows.
 */
public class RequestOptions {

	private final int level;

	public RequestOptions(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
