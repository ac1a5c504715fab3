/*
 * Tracks the device position from Android's GPS and network location providers and keeps recent
 * fixes in a bounded history. The constructor or setLocationManager registers this object for
 * location updates from both providers and for GPS status events. start must run before any fix is
 * stored, since it builds the histories and seeds both with the given coordinates.
 * onLocationChanged turns each accepted Location into a GPSPosition through createPosition, which
 * stamps it with the current GMT time and hands it to the transformer. While a GPS fix is younger
 * than gpsTimeoutMs, network fixes are dropped, and getPositions picks between the default and
 * current histories by follow mode.
 */
package com.briravio.portal.userlocator.gps;

import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.SystemClock;

import com.briravio.portal.userlocator.PositionBuffer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GpsLocationTracker implements GpsStatus.Listener, LocationListener, PositionTracker
{
	/**
	 * Read from the provider in the constructor and setLocationManager, set on every GPS fix and
	 * GPS start event, and cleared when GPS is disabled or the manager is detached.
	 */
	private boolean gpsEnabled = false;
	private IGPSPositionGeoTransformer transformer;
	private SimpleDateFormat dateFormat;
	private LocationManager locationManager;	
	/**
	 * SystemClock.elapsedRealtime of the last stored fix from either provider; 0 means none yet,
	 * which makes hasRecentFix false.
	 */
	protected long lastFixTime;
	/**
	 * Elapsed time of the last GPS fix; reset to 0 whenever GPS is enabled or disabled, so network
	 * fixes are accepted again until the next GPS fix arrives.
	 */
	private long lastGpsFixTime;
	private int lastStatus = Integer.MAX_VALUE; // no status received yet
	/**
	 * Holds one entry, the coordinates given to start; it is returned when follow mode is off or
	 * no current history exists.
	 */
	private PositionHistory defaultPositions;
	private PositionHistory currentPositions;

	/**
	 * Both timeouts are in milliseconds; only the GPS one can be changed, through the constructor
	 * string.
	 */
	private int gpsTimeoutMs = 15000;
	private int networkTimeoutMs = 60000;

	public GpsLocationTracker(IGPSPositionGeoTransformer transformer, String gpstimeOut, LocationManager locationManager){
		this.transformer = transformer;

		// Locale.US keeps the digits ASCII. createPosition relies on this pattern: the first 9
		// characters are "ddMMyyyy " and the rest is HHmmss, in GMT as GPSPosition.getDate reads it.
		dateFormat = new SimpleDateFormat("ddMMyyyy HHmmss", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		this.locationManager = locationManager;

		// A string that does not parse keeps 15000; for example "20000" gives a 20 second GPS
		// freshness window.
		if (gpstimeOut != null){
			try
			{
				this.gpsTimeoutMs = Integer.parseInt(gpstimeOut);
			} catch (NumberFormatException e) {}
		}

		if(locationManager != null){
			this.gpsEnabled = locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER);

			// Zero minimum time and distance ask for every update the provider produces.
			locationManager.requestLocationUpdates (LocationManager.GPS_PROVIDER, 0, 0, this);
			locationManager.addGpsStatusListener(this);
			//Also listen to network
			locationManager.requestLocationUpdates (LocationManager.NETWORK_PROVIDER, 0, 0, this);
		}
	}

	private boolean isGpsFresh(){
		// GPS fix is fresh if GPS is enabled and the last GPS fix is younger than the GPS timeout
		return gpsEnabled && lastGpsFixTime != 0
		&& SystemClock.elapsedRealtime() - lastGpsFixTime < gpsTimeoutMs;
	}

	@Override
	public PositionBuffer getPositions(final int followMode)
	{
		// Before start both histories are null, so null comes back; after start the current
		// history already holds the seed position, so any nonzero followMode selects it.
		return (followMode != 0 && currentPositions != null && currentPositions.size() != 0)? currentPositions : defaultPositions;
	}

	public GPSPosition createPosition(Location location){
		Date date = new Date();
		String timeStamp = dateFormat.format (date);
		// Cuts the leading "ddMMyyyy " so that only HHmmss is left; rawDate gets it as ddMMyy.
		String dateStamp = timeStamp.substring (0, 4) + timeStamp.substring (6, 8);
		timeStamp = timeStamp.substring (9);

		GPSPosition current = new GPSPosition();
		// update does not set rawDate, so it is assigned here; getDate and toString read it.
		current.rawDate = dateStamp;
		
		// Longitude goes to x, latitude to y, and the accuracy in metres is stored in the hdop
		// field.
		current.update ((float)location.getLongitude(), (float)location.getLatitude(),
				(float)location.getAltitude(), timeStamp,
				location.getAccuracy());

		if (transformer != null) transformer.transform (current);
		
		return current;
	}
	
	@Override
	public String getGeoTarget(){
		// Null when no transformer has been given.
		return transformer!=null?transformer.to():null;
	}		
	
	public void setLocationManager(LocationManager locationManager)
    {
        if (locationManager != null)
        {
        	// The same manager is ignored so the listeners are not registered twice; another one
        	// takes them over from the current one.
        	if(this.locationManager!=locationManager){
        		// Listeners are removed from the old manager first, so updates do not arrive from
        		// two managers.
        		if (this.locationManager != null) {
        			this.locationManager.removeGpsStatusListener(this);
        			this.locationManager.removeUpdates(this);
        		}
        		this.locationManager = locationManager;
        		this.gpsEnabled = locationManager.isProviderEnabled (LocationManager.GPS_PROVIDER);
        		this.locationManager.requestLocationUpdates (LocationManager.GPS_PROVIDER, 0, 0, this);
                this.locationManager.addGpsStatusListener(this);
                this.locationManager.requestLocationUpdates (LocationManager.NETWORK_PROVIDER, 0, 0, this);
        	}
        }
        else if (this.locationManager != null) {
            this.gpsEnabled = false;
            this.locationManager.removeGpsStatusListener(this);
            this.locationManager.removeUpdates(this);
            this.locationManager = null;
        }
    }
	
	@Override
	public synchronized void start(IGPSPositionGeoTransformer transformer, float x, float y, int storedPositionCount, PositionSource source,long reconnectTimeout)
	{
		this.transformer = transformer;
		// This constructor stamps the current GMT time and sets hdop to NaN and z to 0.
		final GPSPosition currentPosition = new GPSPosition(x,y);
		defaultPositions = new PositionHistory(1);
		defaultPositions.add (currentPosition);
		// The same seed object sits in both histories; the current one keeps at most
		// storedPositionCount entries and drops the oldest first.
		currentPositions = new PositionHistory(storedPositionCount);
		currentPositions.add(currentPosition);
	}	

	@Override
	public void stop()
	{
		// The manager reference is kept, so a later setLocationManager with this same manager
		// registers nothing again.
		if(locationManager != null){
			locationManager.removeGpsStatusListener(this);
			locationManager.removeUpdates (this);
		}
	}

	@Override
	public boolean hasRecentFix()
	{
		// We consider a fix to be recent if it occured in the last network timeout
		return lastFixTime != 0
		&& SystemClock.elapsedRealtime() - lastFixTime < networkTimeoutMs;
	}
	
	public boolean isGpsEnabled(){
		return gpsEnabled;
	}
	
	@Override
	public void onGpsStatusChanged(int event) {
		// GPS engine start and stop events are routed to the provider callbacks; other events are
		// ignored.
		switch (event)
        {
		case GpsStatus.GPS_EVENT_STARTED:
            onProviderEnabled (LocationManager.GPS_PROVIDER);
            break;

        case GpsStatus.GPS_EVENT_STOPPED:
            onProviderDisabled(LocationManager.GPS_PROVIDER);
            break;
        }
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		if(location == null) return;
		// Without a transformer no fix is stored and the GPS fix time is not updated either.
		if (transformer != null)
		{
			// A GPS fix refreshes the GPS time before the freshness test, so GPS fixes always pass
			// it.
			if(location.getProvider ().equals(LocationManager.GPS_PROVIDER)){
				lastGpsFixTime = SystemClock.elapsedRealtime();
				gpsEnabled = true;
			}
			//If GPS is fresh and current location from Network provider, don't change position
			if(location.getProvider ().equals(LocationManager.GPS_PROVIDER) || !isGpsFresh()){				
				GPSPosition current = createPosition(location);
				lastFixTime = SystemClock.elapsedRealtime();
				
				// Fixes that arrive before start have no history to go into and are dropped.
				if(currentPositions!=null)
					currentPositions.add (current);
			}		
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if(provider != null && provider.equals(LocationManager.GPS_PROVIDER)){
			gpsEnabled = false;
			lastGpsFixTime = 0;
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if(provider != null && provider.equals(LocationManager.GPS_PROVIDER)){
			// Network fixes stay accepted until the first GPS fix after the provider comes back.
			gpsEnabled = true;
			lastGpsFixTime = 0;
		}
		else if(provider != null && provider.equals(LocationManager.NETWORK_PROVIDER)){
			if(locationManager != null){
				// When the network provider comes up, its last known location is stored at once,
				// whether or not a transformer is set or GPS is fresh.
				Location loc = locationManager.getLastKnownLocation (provider);
				if (loc != null)
		        {
		            GPSPosition current = createPosition(loc);
		            
		            lastFixTime = SystemClock.elapsedRealtime();
		            	if(currentPositions!=null)
		            		currentPositions.add (current);
		        }
			}
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		try
		{
			// lastStatus is one value shared by both providers; OUT_OF_SERVICE goes through
			// onProviderDisabled, which acts only for the GPS provider.
			if (status == LocationProvider.OUT_OF_SERVICE)
			{
				lastStatus = status;
				onProviderDisabled(provider);
			}
			else if (lastStatus == Integer.MAX_VALUE
					|| lastStatus != status)
				{
				lastStatus = status;
				onProviderEnabled (null);
			}
		} catch (NullPointerException e)
		{

		}
	}

}
