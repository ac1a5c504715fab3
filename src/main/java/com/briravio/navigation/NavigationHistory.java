/*
 * Keeps a synchronized map from a page to the id last recorded for it; record overwrites it and
 * getAnchor reads it back.
 */
package com.briravio.navigation;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, for each page, the last page opened from it, so that a list scrolls back to the
 * item the user came from.
 */
public class NavigationHistory {

	private final Map lastTargets = new HashMap();

	public synchronized void record(String from, String id) {
		// A second record from the same page replaces the first id.
		lastTargets.put(from, id);
	}

	/**
	 * The id of the last page opened from the given page, or null.
	 */
	public synchronized String getAnchor(String from) {
		return (String) lastTargets.get(from);
	}
}
