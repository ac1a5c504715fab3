/*
 * Builds a Styled for a document, or throws StyleException.
 */
package com.briravio.portal.presentation;

import com.briravio.portal.broker.Holder;

public interface StyleFactory {

    public Styled style (Holder document, Marker parameters) throws StyleException;
}
