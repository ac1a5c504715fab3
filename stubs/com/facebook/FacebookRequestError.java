// Stand-in for the Facebook Android SDK 3.x: the error of a Graph request, here answered by the
// local stand-in (see Request).
package com.facebook;

public class FacebookRequestError {

	private final int errorCode;
	private final String errorMessage;

	public FacebookRequestError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
