package com.briravio.server.webapp;

/** A web app init parameter, readable through the context. */
public class InitParam {
	public String name;
	public String value;
}
