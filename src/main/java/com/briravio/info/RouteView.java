package com.briravio.info;

/**
 * A route the user can start.
 */
public interface RouteView {

	/** Makes the route the one the user follows; returns the id of the page to show, or null. */
	public String select(String routeId);
}
