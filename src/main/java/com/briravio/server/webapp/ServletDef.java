/*
 * Names a servlet and the class WebAppRequestHandler builds through its no-argument constructor.
 */
package com.briravio.server.webapp;

/** A servlet of the web app: the name mappings refer to, and the class it is created from. */
public class ServletDef {
	public String name;
	public String className;
}
