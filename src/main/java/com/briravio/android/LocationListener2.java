/*
 * Receiver of polled positions, which can cancel its own subscription.
 */
package com.briravio.android;

public interface LocationListener2 {
    public abstract void setSubscriptionCanceler(SubscriptionCanceler subscriptioncanceler);

    /**
     * status is 0 without a recent fix, otherwise 5 inside or -5 outside the box. heading and
     * speed are -1 when they are not computed.
     */
    public abstract void updateLocation(float x, float y, float z, float heading, float speed, int status);
}
