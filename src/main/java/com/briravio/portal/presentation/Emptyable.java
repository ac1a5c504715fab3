/*
 * Marker subtype for values that can report whether they hold nothing.
 */
package com.briravio.portal.presentation;

public interface Emptyable extends Marker {
    public boolean isEmpty();

}
