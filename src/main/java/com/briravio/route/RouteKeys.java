package com.briravio.route;

/**
 * Keys of the route settings in the portal config.
 */
public interface RouteKeys {
	/** The id of the page listing the steps of the current route (a String). */
	String STEPS_POI_ID = "stepsPoiId";
}
