package com.briravio.core.display;

/**
 * What a StylerProvider is asked for a styler in; null when there is no particular context.
 */
public interface StylerContext {
}
