/*
 * Base for position sources that pass a GPS tracker's positions to two kinds of listener.
 * setBounds resets the tracker at once and starts a DelayedStarter thread. Five seconds later that
 * thread copies in the transformers, runs loadSettings to start the tracker, refreshes the
 * Refreshable listeners, marks the source ready and starts a PositionPoller. Each second the
 * poller reads the tracker, the box from setGeometry and the locationListeners list. dispose stops
 * both the poller and the tracker.
 */
package com.briravio.android;

import android.content.Context;

import com.briravio.portal.gml.BoxGeometry;
import com.briravio.portal.geotransform.IGeoTransformer;
import com.briravio.portal.userlocator.gps.GpsLocationTracker;
import com.briravio.portal.userlocator.gps.IGPSPositionGeoTransformer;
import com.briravio.portal.userlocator.gps.PositionTracker;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractPositionSource extends BaseService implements PositionSource {

    /**
     * Bounds of the box set by setGeometry. They stay NaN until then, which PositionPoller treats
     * as no box.
     */
    float minX;
    float minY;
    float maxX;
    float maxY;
    /**
     * Set by DelayedStarter after the first notifyListeners. From then on, addListener refreshes a
     * new listener at once.
     */
    boolean ready;
    protected ArrayList listeners;
    /**
     * One shared canceler, handed to every location listener so that it can remove itself from
     * locationListeners.
     */
    SubscriptionCanceler subscriptionCanceler;
    protected ArrayList locationListeners;
    IGPSPositionGeoTransformer gpsTransformer;
    IGeoTransformer geoTransformer;
    PositionTracker locator;
    private float centerX;
    private float centerY;
    /**
     * Set to null by resetLocator and passed to locator.start in loadSettings.
     */
    private com.briravio.portal.userlocator.gps.PositionSource filter;
    private PositionPoller poller;

    public AbstractPositionSource() {
        poller = null;
        minX = Float.NaN;
        minY = Float.NaN;
        maxX = Float.NaN;
        maxY = Float.NaN;
        ready = false;
        listeners = new ArrayList();
        subscriptionCanceler = new ListenerRemover(this);
        locationListeners = new ArrayList();
    }

    final void startPolling() {
        // Uses a fixed one-second interval. DelayedStarter calls this after loadSettings has
        // started the tracker.
        poller = new PositionPoller(this, 1000L);
        poller.start();
    }

    /**
     * Hook for subclasses to supply another tracker. The default builds a GpsLocationTracker with
     * a null third argument.
     */
    protected PositionTracker createLocator(
        IGPSPositionGeoTransformer transformer, String delayToDecideNoFix) {
        return new GpsLocationTracker(transformer, delayToDecideNoFix,
            null);
    }

    @Override
    public void setBounds(PlayerSettings playersettings, Context context) {
        super.setBounds(playersettings, context);
        // The thread sleeps five seconds before it finishes setup, so setBounds returns without
        // waiting. The locator below is replaced right away.
        Thread starter = new Thread(new DelayedStarter(this));
        starter.start();
        String delayToDecideNoFix = playersettings.getConfig().getValue("delayToDecideNoFix");
        resetLocator(delayToDecideNoFix);
    }

    @Override
    public void addListener(Refreshable refreshable) {
        listeners.add(refreshable);
        // Before ready is set, notifyListeners refreshes the listener later instead of this call.
        if (ready) {
            refreshable.refresh();
        }
    }

    @Override
    public void addLocationListener(LocationListener2 locationlistener2) {
        // A listener equal to one already registered is ignored, so it is not called twice per
        // poll.
        if (!locationListeners.contains(locationlistener2)) {
            locationListeners.add(locationlistener2);
            locationlistener2.setSubscriptionCanceler(subscriptionCanceler);
        }
    }

    @Override
    public void setGeometry(BoxGeometry boxgeometry) {
        minX = boxgeometry.getMinX();
        minY = boxgeometry.getMinY();
        maxX = boxgeometry.getMaxX();
        maxY = boxgeometry.getMaxY();
    }

    protected void resetLocator(String delayToDecideNoFix) {
        filter = null;
        // NaN centres make the next loadSettings read them from the configuration again.
        centerX = Float.NaN;
        centerY = Float.NaN;
        locator = createLocator(gpsTransformer, delayToDecideNoFix);
    }

    @Override
    public PositionTracker getLocator() {
        return locator;
    }

    public void removeLocationListener(LocationListener2
locationlistener2) {
        locationListeners.remove(locationlistener2);
    }

    @Override
    public IGeoTransformer getGeoTransformer() {
        return geoTransformer;
    }

    @Override
    public void dispose() {
        // Nulling poller and locator makes a second dispose skip them. The poller only sees
        // shutdown at its next wake-up, up to a second later.
        locationListeners.clear();
        if (poller != null) {
            poller.shutdown();
            poller = null;
        }
        if (locator != null) {
            locator.stop();
            locator = null;
        }
    }

    protected void notifyListeners() {
        Refreshable refreshable;
        // The refresh call sits in the loop's update clause, so each listener is refreshed right
        // after it is fetched.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();
            refreshable.refresh()) {
            refreshable = (Refreshable) iterator.next();
        }

    }

    protected boolean loadSettings() {
        // Only unset centres are read, so values kept since the last resetLocator are not
        // replaced.
        if (Float.isNaN(centerX)) {
            String s = settings.getConfig().getValue("uinitialCenterX");
            // The key with the leading u wins when it is present and non-empty. A value that fails
            // to parse leaves the centre NaN.
            if (s == null || s.length() == 0) {
                s = settings.getConfig().getValue("initialCenterX");
            }
            if (s != null) {
                try {
                    centerX = Float.valueOf(s).floatValue();
                } catch (NumberFormatException numberformatexception) {
                }
            }
        }
        if (Float.isNaN(centerY)) {
            String s = settings.getConfig().getValue("uinitialCenterY");
            if (s == null || s.length() == 0) {
                s = settings.getConfig().getValue("initialCenterY");
            }
            if (s != null) {
                try {
                    centerY = Float.valueOf(s).floatValue();
                } catch (NumberFormatException numberformatexception) {
                }
            }
        }
        String pollingValue = settings.getConfig().getValue("positionPollingIntervalInMs");
        // Missing or empty values fall back to 1000, 15000 and 30000 ms.
        int pollingInterval = pollingValue != null && pollingValue.length() > 0 ? Integer.valueOf(pollingValue).intValue() : 1000;
        String loggingValue = settings.getConfig().getValue("positionLoggingIntervalInMs");
        int loggingInterval = loggingValue != null && loggingValue.length() > 0 ? Integer.valueOf(loggingValue).intValue() : 15000;
        String refreshValue = settings.getConfig().getValue("positionSourceRefreshIntervalInMs");
        int refreshInterval = refreshValue != null && refreshValue.length() > 0 ? Integer.valueOf(refreshValue).intValue() : 30000;
        // Number of polls per logging interval, at least ten.
        int historySize = loggingInterval / pollingInterval;
        // Example: 15000 / 1000 ms gives 15, which is kept. Polling every 2000 ms gives 7, which
        // is raised to 10.
        if (historySize < 10) {
            historySize = 10;
        }
        // Starts the tracker with the gpsTransformer that DelayedStarter copied in just before
        // this call.
        locator.start(gpsTransformer, centerX, centerY, historySize, filter, refreshInterval);
        return true;
    }

}
