// Stand-in for the Facebook Android SDK 3.x (a sign-in service that cannot run here): the base
// error the SDK reports to its callbacks.
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
