/*
 * BufferedResult implements it, answering with its buffer's current text.
 */
package com.briravio.portal.presentation;

/**
 * The text a computed style produced, e.g. SVG elements of a map.
 */
public interface Style {

	public String getText();
}
