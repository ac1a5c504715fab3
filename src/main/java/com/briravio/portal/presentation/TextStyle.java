/*
 * Named style whose name is simply its text.
 */
package com.briravio.portal.presentation;

import com.briravio.portal.broker.Holder;

public class TextStyle extends NamedStyle {
    /**
     * The constructor replaces this default, so a null argument leaves the text null.
     */
    protected String text = "";
    private String label = null;

    public TextStyle (final String text, final Holder document) {
        super (document);
        this.text = text;
    }

    public String getName () {
        return getText ();
    }

    public String getText () {
        return this.text;
    }
}
