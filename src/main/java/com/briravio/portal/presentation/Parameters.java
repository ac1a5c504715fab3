/*
 * Ordered parameters readable by position, first element or type.
 */
package com.briravio.portal.presentation;

public interface Parameters extends Emptyable {

    public Object first ();

    public Object get (int index);

    public Object findByType (Class clazz);

    public int size();
}
