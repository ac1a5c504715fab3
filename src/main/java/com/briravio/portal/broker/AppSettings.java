package com.briravio.portal.broker;

/**
 * The content broker: documents, records and the catalog of the content.
 */
public interface AppSettings {
}
