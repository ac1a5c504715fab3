/*
 * Interface for recording names and testing whether a name was recorded.
 */
package com.briravio.visited;

public interface VisitedStore {
	public boolean contains(String aname);

	public void add(String aname);

}
