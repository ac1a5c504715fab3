package com.briravio.portal.broker;

/**
 * A broker that keeps only the content chosen by a filter spec.
 */
public interface FilteredCache extends AppSettings {
}
