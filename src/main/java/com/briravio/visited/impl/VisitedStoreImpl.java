/*
 * In-memory VisitedStore; add and contains both use only the visited map's keys, so
 * addContentVisited entries never affect contains.
 */
package com.briravio.visited.impl;

import com.briravio.visited.VisitedStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VisitedStoreImpl implements VisitedStore {
	protected Map visited = new HashMap();
	protected Set contentVisited = new HashSet();
	protected Map extras = new HashMap();

	@Override
	public void add(String acontentId) {
		// The value is just a placeholder; adding a name twice leaves one key.
		visited.put(acontentId, "");

	}

	@Override
	public boolean contains(String acontentId) {
		return visited.containsKey(acontentId);
	}

	public void addContentVisited(String aContentId) {
		contentVisited.add(aContentId);
	}

}
