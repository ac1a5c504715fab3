package com.briravio.env;

/**
 * The environment a map request is drawn in; handed to the map styles among their parameters.
 */
public interface RequestEnvironment {
}
