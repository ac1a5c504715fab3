/*
 * Every method locks the instance, so pages added and dropped from different threads keep one
 * consistent list; baseUrl is only stored and returned.
 */
package com.briravio.portal.navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages shown in the player, oldest first, as absolute URLs that start with the base URL
 * of the local server (which has no trailing slash).
 */
public class PageHistory {
	private final String baseUrl;
	private final List<String> urls = new ArrayList<String>();

	public PageHistory(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public synchronized void add(String url) {
		urls.add(url);
	}

	public synchronized int size() {
		return urls.size();
	}

	public synchronized String getUrl(int index) {
		// An index outside 0 to size() - 1 throws from the list.
		return urls.get(index);
	}

	/** The page shown now, or null before the first. */
	public synchronized String getCurrentUrl() {
		return urls.isEmpty() ? null : urls.get(urls.size() - 1);
	}

	/**
	 * Drops the current page and returns the one before it; null, with nothing dropped, when
	 * there is no page before it.
	 */
	public synchronized String back() {
		// With [a, b, c] back drops c and returns b; with [a] it returns null and a stays.
		if (urls.size() < 2)
			return null;
		urls.remove(urls.size() - 1);
		return getCurrentUrl();
	}
}
