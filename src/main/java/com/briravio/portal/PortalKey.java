package com.briravio.portal;

/**
 * A key object for the portal's shared maps: each instance is a distinct key, equal only to
 * itself.
 */
public class PortalKey {
}
