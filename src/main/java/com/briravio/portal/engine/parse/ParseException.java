/*
 * The checked failure of the content readers; the two-argument form keeps the parser or number
 * error as its cause.
 */
package com.briravio.portal.engine.parse;

/**
 * Content that cannot be read: a malformed record, document or catalog file.
 */
public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
