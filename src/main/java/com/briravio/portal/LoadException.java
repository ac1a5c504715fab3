/*
 * Checked exception that carries a message and the parse or I/O cause.
 */
package com.briravio.portal;

/**
 * A document that a DocumentLoader cannot read from its stream.
 */
public class LoadException extends Exception {

	public LoadException(String message, Throwable cause) {
		super(message, cause);
	}
}
