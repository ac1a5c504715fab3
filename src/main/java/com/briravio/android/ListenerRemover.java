/*
 * Canceler handed to location listeners. Cancelling removes that listener from the source's list,
 * which stops its poll updates.
 */
package com.briravio.android;

class ListenerRemover implements SubscriptionCanceler {
    final AbstractPositionSource source;

    ListenerRemover(AbstractPositionSource abstractpositionsource) {
        source = abstractpositionsource;
    }

    @Override
    public void cancel(LocationListener2
locationlistener2) {
        source.removeLocationListener(locationlistener2);
    }
}
