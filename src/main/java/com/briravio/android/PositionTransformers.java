/*
 * Pair of transformers that DelayedStarter copies into the position source.
 */
package com.briravio.android;

import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;

public class PositionTransformers {
    public IGPSPositionGeoTransformer gpsTransformer;
    public IGeoTransformer geoTransformer;

}
