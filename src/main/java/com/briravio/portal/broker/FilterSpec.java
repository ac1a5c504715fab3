package com.briravio.portal.broker;

/**
 * The choice of content that a filtered cache keeps.
 */
public interface FilterSpec {
}
