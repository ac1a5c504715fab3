// Stand-in for the Facebook Android SDK 3.x: the answer to a Graph request, here made by the local
// stand-in (see Request).
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(GraphObject graphObject, FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	/** The answer's values, or null on error. */
	public GraphObject getGraphObject() {
		return graphObject;
	}

	/** The error, or null on success. */
	public FacebookRequestError getError() {
		return error;
	}
}
