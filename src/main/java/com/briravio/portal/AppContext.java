/*
 * Holds the content folder path given at construction; it never changes afterwards.
 */
package com.briravio.portal;

/**
 * Where the web app's content lies; kept in the PortalConfig under ShareKeys.APP_CONTEXT.
 */
public class AppContext {

	private final String rootPath;

	public AppContext(String rootPath) {
		this.rootPath = rootPath;
	}

	/** The content folder. */
	public String getRootPath() {
		return rootPath;
	}
}
