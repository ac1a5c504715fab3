/*
 * Registers each instance under its name in one static map as it is built.
 */
package com.briravio.portal.core.common;

import java.util.HashMap;
import java.util.Map;

/**
 * A named instance, kept in a registry by its name until it is removed from it.
 */
public abstract class Cache {
	protected static final Map<String, Cache> registry = new HashMap<String, Cache>();

	protected String name;

	protected Cache(String name) {
		this.name = name;
		// Locked on the map so that concurrent constructions do not corrupt it. A second instance
		// with the same name replaces the first.
		synchronized (registry) {
			registry.put(name, this);
		}
	}

}
