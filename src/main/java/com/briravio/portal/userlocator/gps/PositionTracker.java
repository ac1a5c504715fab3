/*
 * Position source that is started with a transformer, seed coordinates and a history size, and
 * reports whether a fix is recent.
 */
package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.PositionProvider;

public interface PositionTracker extends PositionProvider
{
	void start(IGPSPositionGeoTransformer transformer, float x, float y,
            int storedPositionCount, PositionSource source,
            long reconnectTimeout);
        
    boolean hasRecentFix ();
}
