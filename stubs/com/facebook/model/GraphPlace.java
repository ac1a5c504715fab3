// Stand-in for the Facebook Android SDK 3.x GraphPlace: a place a post can be tagged with.
package com.facebook.model;

public interface GraphPlace extends GraphObject {

	/**
	 * The SDK's GraphPlace also gives the name, category and location.
	 */
	String getId();
}
