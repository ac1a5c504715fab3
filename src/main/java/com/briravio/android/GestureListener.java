/*
 * Turns flings into the host's four swipe callbacks when movement on the dominant axis passes the
 * host's distance and velocity thresholds.
 */
package com.briravio.android;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final GestureHost host;

    GestureListener(GestureHost gesturehost) {
        host = gesturehost;
    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        float dy;
        float dx;
        boolean horizontal;
        try {
            dy = e2.getY() - e1.getY();
            dx = e2.getX() - e1.getX();
            // When abs(dx) equals abs(dy), the fling counts as vertical.
            horizontal = Math.abs(dx) > Math.abs(dy);
            if (horizontal) {
                // Both limits must be strictly exceeded on the dominant axis. With minDistance 100
                // and minVelocity 500, dx 120 at velocityX 800 passes, but dx 100 does not.
                if (!(Math.abs(dx) > host.minDistance) ||
                    !(Math.abs(velocityX) > host.minVelocity)) {
                    return false;
                }
            } else if (!(Math.abs(dy) > host.minDistance) ||
                !(Math.abs(velocityY) > host.minVelocity)) {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        // Once recognised, the fling counts as handled even if the callback fails.
        try {
            if (horizontal) {
                if (dx > 0.0F) {
                    host.onSwipeRight();
                } else {
                    host.onSwipeLeft();
                }
            } else if (dy > 0.0F) {
                host.onSwipeDown();
            } else {
                host.onSwipeUp();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }

}
