// Stand-in for the Facebook Android SDK 3.x GraphUser: the logged-in user, here the local user of
// the stand-in LoginButton.
package com.facebook.model;

public interface GraphUser extends GraphObject {

	/**
	 * The SDK's GraphUser has more getters, such as getLastName and getLink.
	 */
	String getId();

	String getName();

	String getFirstName();
}
