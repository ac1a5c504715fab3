/*
 * Lets a location listener unsubscribe itself from its source.
 */
package com.briravio.android;

public interface SubscriptionCanceler {
    public abstract void cancel(LocationListener2 locationlistener2);

}
