/*
 * Ids are map keys with the value TRUE, so adding one twice keeps a single entry; getIds returns
 * the live map.
 */
package com.briravio.push;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages announced by push messages, by page id.
 */
public class PushedIFois {
	private final Map ids = new HashMap();

	public void add(String id) {
		ids.put(id, Boolean.TRUE);
	}

	public Map getIds() {
		return ids;
	}
}
