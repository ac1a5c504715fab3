/*
 * Shared state for element descriptions: the element name and a flag chosen by the subclass, both
 * fixed at construction.
 */
package com.briravio.portal.data.geo.gml;

/**
 * Base of a named element description: the element name and a flag given by the subclass.
 */
public abstract class ElementBase
{
	protected final String name;
	protected final boolean flag;

	protected ElementBase(String name, boolean flag) {
		this.name = name;
		this.flag = flag;
	}
}
