/*
 * Contract for a display tied to one route, which can be asked for that route's id and told to
 * close.
 */
package com.briravio.display;

/**
 * A display that shows one route, closed before that route's files are removed.
 */
public interface RouteDisplay {

	/** The id of the route shown, or null. */
	String getDisplayedRouteId();

	void close();
}
