/*
 * Empty type for the results of StyleFactory; BaseStyle implements it.
 */
package com.briravio.portal.presentation;

public interface Styled {
}
