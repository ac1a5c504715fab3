/*
 * Base Styled implementation that keeps the Holder document it was created for, for subclasses to
 * use.
 */
package com.briravio.portal.presentation;

import com.briravio.portal.broker.Holder;

public class BaseStyle implements Styled {
    protected Holder document = null;

    protected BaseStyle (final Holder document) {
        this.document = document;
    }
}
