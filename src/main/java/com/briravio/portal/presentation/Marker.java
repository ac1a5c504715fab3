/*
 * Empty tag interface; StyleFactory takes it as its parameter type.
 */
package com.briravio.portal.presentation;

public interface Marker {
}
