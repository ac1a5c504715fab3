/*
 * Holds the profile given at construction; it never changes and may be null.
 */
package com.briravio.portal.query;

/**
 * The query state of a web app: the portal profile the queries are built for.
 */
public class QueryContext {

	private final Object profile;

	public QueryContext(Object profile) {
		this.profile = profile;
	}

	public Object getProfile() {
		return profile;
	}
}
