/*
 * Contract for position sources. setBounds starts a source with player settings, listeners
 * subscribe for refreshes or location updates, and dispose releases it. EmptyPositionSource
 * returns null from each getter, so callers must handle null.
 */
package com.briravio.android;

import android.content.Context;

import com.briravio.portal.gml.BoxGeometry;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.userlocator.gps.PositionTracker;

public interface PositionSource {

    public abstract PositionTransformers getTransformers();

    public abstract void setBounds(PlayerSettings playersettings, Context context);

    public abstract void addListener(Refreshable refreshable);

    public abstract void addLocationListener(LocationListener2
locationlistener2);

    public abstract void setGeometry(BoxGeometry boxgeometry);

    public abstract PositionTracker getLocator();

    public abstract void attach(PlayerSettings playersettings, Context context);

    public abstract IGeoTransformer getGeoTransformer();

    public abstract void dispose();
}
