package com.briravio.server;

import java.io.IOException;

/**
 * Answers the requests a Server reads; the server writes the response once this returns.
 */
public interface RequestHandler {

	public void handle(HttpRequest request, HttpResponse response) throws IOException;
}
