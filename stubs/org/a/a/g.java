// Stand-in for the XML binding runtime's exception (org.a.a.g, known here only under its shrunk
// name): the error every reading step throws.
package org.a.a;

public class g
extends Exception
{
	public g(String message) {
		super(message);
	}

	public g(String message, Throwable cause) {
		super(message, cause);
	}
}
