/*
 * Checked exception for a web server that cannot start or a request handler that cannot be built.
 */
package com.briravio.server;

/**
 * Thrown when the web server cannot start or its request handler cannot be built.
 */
public class ServerException extends Exception {

	public ServerException(String message) {
		super(message);
	}

	public ServerException(String message, Throwable cause) {
		super(message, cause);
	}
}
