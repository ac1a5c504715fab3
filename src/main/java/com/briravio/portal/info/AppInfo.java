/*
 * Two counters, each guarded by the class lock through synchronized static methods, so concurrent
 * callers never get the same value.
 */
package com.briravio.portal.info;

/**
 * Hands out application-wide unique values: string keys for the session and config maps, and
 * request codes for activities started for a result.
 */
public final class AppInfo {

	private static int lastKey = 0;
	private static int lastRequestCode = 0;

	private AppInfo() {
	}

	/**
	 * A key that no other call returns in this process.
	 */
	public static synchronized String newKey() {
		// Counting starts at 1, so the first key is "key.1".
		return "key." + (++lastKey);
	}

	/**
	 * A request code that no other call returns in this process; always positive, so it can be
	 * given to startActivityForResult.
	 */
	public static synchronized int nextRequestCode() {
		return ++lastRequestCode;
	}
}
