package com.briravio.portal.broker;

/**
 * Something a page style can be applied to: a content document or a list of components.
 */
public interface Holder {
}
