/*
 * Style base whose subclasses supply a name; the Holder goes to BaseStyle.
 */
package com.briravio.portal.presentation;

import com.briravio.portal.broker.Holder;

public abstract class NamedStyle extends BaseStyle {

    protected NamedStyle (final Holder document) {
        super (document);
    }

    public abstract String getName ();
}
