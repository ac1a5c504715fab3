package com.briravio.portal.userlocator.gps;

/**
 * Filter handed to PositionTracker.start; no member is called on it.
 */
public interface PositionSource {
}
