// Stand-in for the Facebook Android SDK 3.x: the states of a login session.
package com.facebook;

/**
 * The SDK also has CREATED_TOKEN_LOADED and OPENING.
 */
public enum SessionState {
	CREATED,
	OPENED,
	OPENED_TOKEN_UPDATED,
	CLOSED_LOGIN_FAILED,
	CLOSED
}
