/*
 * Keeps one Counter per servlet context, made on first use under a class-wide lock, holding both
 * the registered source and the counts by key. register and getSourceKey both go through
 * getCounter, so either one may be the first call.
 */
package com.briravio.portal.usage;

import com.briravio.portal.info.AppInfo;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * Counts the usage of a web app, kept in its servlet context: the source the counts are made for
 * (the last one registered) and a counter by key.
 */
public final class UsageTracker {

	/** Type of a source that is a content folder. */
	public static final int DEFAULT_TYPE = 0;

	/** Servlet-context key of the tracker state. */
	static final String STATE = AppInfo.newKey();

	/** Counts by key. */
	public static class Counter {
		private final Map<String, Integer> counts = new HashMap<String, Integer>();
		/**
		 * Volatile, so a source registered on one thread is seen by getSourceKey on another.
		 */
		private volatile Object source;

		public synchronized void increment(String key, int n) {
			Integer count = counts.get(key);
			// A missing key counts from zero: increment("a", 3) and then increment("a", 2) leave
			// 5.
			counts.put(key, (count == null ? 0 : count) + n);
		}
	}

	private UsageTracker() {
	}

	/** The context's counter, made on first use. */
	public static Counter getCounter(ServletContext context) {
		// The class lock stops two first calls from each making a counter, with one overwriting
		// the other.
		synchronized (UsageTracker.class) {
			Counter counter = (Counter) context.getAttribute(STATE);
			if (counter == null) {
				counter = new Counter();
				context.setAttribute(STATE, counter);
			}
			return counter;
		}
	}

	/** Makes source (a UsageSource, or any object named by its text) the one counts are made for. */
	public static void register(ServletContext context, Object source) {
		getCounter(context).source = source;
	}

	/** The key of the registered source, "" when none is. */
	public static String getSourceKey(ServletContext context) {
		Object source = getCounter(context).source;
		return source == null ? "" : source.toString();
	}
}
