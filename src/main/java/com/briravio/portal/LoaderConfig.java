package com.briravio.portal;

/**
 * The settings a DocumentLoader is built with.
 */
public interface LoaderConfig {
}
