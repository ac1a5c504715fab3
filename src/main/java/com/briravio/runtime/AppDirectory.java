/*
 * Exposes a single value, the root folder, as a string.
 */
package com.briravio.runtime;

/**
 * The folder a web app's context stands for.
 */
public interface AppDirectory {

	public String getRoot();
}
