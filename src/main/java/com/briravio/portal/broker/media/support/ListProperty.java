/*
 * Base of list-valued parameters that splits the raw value at each '|' before decoding the items.
 */
package com.briravio.portal.broker.media.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A property holding a list: the value of the code is split at each '|', then each item decoded.
 */
public abstract class ListProperty extends MediaProperty {

	protected final List<String> values = new ArrayList<String>();

	protected ListProperty(String name, boolean optional) {
		super(name, optional);
	}

	protected void read(String value) {
		// Cleared first, so a second setValue replaces the items and does not add to them.
		values.clear();
		// An empty value gives an empty list, not a list with one empty item.
		if (value.length() == 0) {
			return;
		}
		int start = 0;
		int end;
		// Example: "a|b%7Cc|" gives "a", "b|c" and "". An encoded bar stays inside its item, and a
		// trailing bar adds an empty item.
		while ((end = value.indexOf('|', start)) != -1) {
			values.add(decode(value.substring(start, end)));
			start = end + 1;
		}
		values.add(decode(value.substring(start)));
	}

	public int size() {
		return values.size();
	}

	public String get(int index) {
		return values.get(index);
	}

	public Iterator<String> iterator() {
		return values.iterator();
	}
}
