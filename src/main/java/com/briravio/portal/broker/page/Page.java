/*
 * Immutable record of one content item: the document name, its index in that document, ready and
 * complete flags, and optional map bounds.
 */
package com.briravio.portal.broker.page;

import com.briravio.portal.engine.content.geom.Bounds;

/**
 * A record of the content: the name of its document (e.g. "12-abc", table 12), its index among
 * the items of that document, its state and its bounds on the map (null when it has none).
 */
public class Page {
	/**
	 * The number before the first '-' is the table number that AppSettings.findTable reads from
	 * this name.
	 */
	private final String name;
	private final int index;
	private final boolean ready;
	private final boolean complete;
	private final Bounds bounds;

	public Page(String name, int index, boolean ready, boolean complete, Bounds bounds) {
		this.name = name;
		this.index = index;
		this.ready = ready;
		this.complete = complete;
		this.bounds = bounds;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean isComplete() {
		return complete;
	}

	public boolean hasBounds() {
		// Same as getBounds() != null.
		return bounds != null;
	}

	public Bounds getBounds() {
		return bounds;
	}
}
