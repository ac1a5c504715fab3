package com.briravio.config;

/**
 * Keys of the user's choices in the portal config.
 */
public interface ConfigKeys {
	/** The id of the route the user started (a String). */
	String SELECTED_ROUTE_ID = "selectedRouteId";
}
