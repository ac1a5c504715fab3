/*
 * A position source that does nothing. It accepts geometry and settings without effect, returns
 * null for the tracker and both transformers, and never calls location listeners, so callers must
 * cope with the null results.
 */
package com.briravio.android;

import android.content.Context;

import com.briravio.portal.gml.BoxGeometry;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.userlocator.gps.PositionTracker;

import java.util.ArrayList;
import java.util.Iterator;

public class EmptyPositionSource implements PositionSource {
    protected ArrayList listeners;

    public EmptyPositionSource() {
        listeners = new ArrayList();
    }

    @Override
    public PositionTransformers getTransformers() {
        return null;
    }

    @Override
    public void setBounds(PlayerSettings playersettings, Context context) {
    }

    @Override
    public void addListener(Refreshable refreshable) {
        listeners.add(refreshable);
        // Every registered listener is refreshed again each time one is added, so the first
        // listener is refreshed once for each later addition.
        notifyListeners();
    }

    @Override
    public void addLocationListener(LocationListener2
locationlistener2) {
    }

    @Override
    public void setGeometry(BoxGeometry boxgeometry) {
    }

    @Override
    public PositionTracker getLocator() {
        return null;
    }

    @Override
    public void attach(PlayerSettings playersettings, Context context) {
    }

    @Override
    public IGeoTransformer getGeoTransformer() {
        return null;
    }

    @Override
    public void dispose() {
    }

    protected void notifyListeners() {
        Refreshable refreshable;
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();
            refreshable.refresh()) {
            refreshable = (Refreshable) iterator.next();
        }

    }
}
