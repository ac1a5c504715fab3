// Stand-in for the Facebook Android SDK 3.x: reported when the user cancels a login, a permission
// request or a dialog.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
