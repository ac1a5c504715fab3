/*
 * Holds one name/value pair of a web app's init parameters.
 */
package com.briravio.server.webapp;

/** A web app init parameter (the web app configures them; nothing reads them yet). */
public class InitParam {
	public String name;
	public String value;
}
