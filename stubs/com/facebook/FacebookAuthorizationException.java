// Stand-in for the Facebook Android SDK 3.x: reported when a login or permission request is
// refused. The local stand-in never refuses, but the app tests for this type.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

	public FacebookAuthorizationException(String message) {
		super(message);
	}
}
