package com.briravio.portal.userlocator.gps;

import com.briravio.portal.userlocator.IPosition;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds one fix: x and y as longitude and latitude, z as altitude, raw HHmmss time and ddMMyy date
 * strings, and hdop as accuracy.
 */
public class GPSPosition implements IPosition {
    /**
     * Shared by every instance and used in toString. The trailing z prints the time-zone name
     * after the seconds.
     */
    protected static SimpleDateFormat _formatter = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ssz");

    /**
     * Shared by every instance, so getDate locks it while it sets fields and reads the result.
     */
    static Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

    public float x;
    public float y;
    public float z;
    String rawTime=null;
    String rawDate;
    float hdop;
    
    public GPSPosition(){
    	
    }
    
    /**
     * Starting position stamped with the current time. Altitude is 0 and hdop is NaN because
     * neither is known here.
     */
    GPSPosition(float x,float y){
    	this.x = x;
		this.y = y;
		this.z = 0;
		this.hdop = Float.NaN;
		
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		Date d=cal.getTime();
		SimpleDateFormat t = new SimpleDateFormat("HHmmss");
		t.setTimeZone(cal.getTimeZone());
		rawTime=t.format(d);
		SimpleDateFormat dc = new SimpleDateFormat("ddMMyy");
		dc.setTimeZone(cal.getTimeZone());
		rawDate=dc.format(d);
    }
    
    /**
     * Utility to parse an integer contained in position 0 up to 1 (inclusive)
     * of a string.
     */
    private static final int parseInt0to2(String s) {
        // Takes characters 0 and 1 as two decimal digits; for "134502" this gives 13. The string
        // must have at least two ASCII digits, because nothing here checks them.
        return (s.charAt(1) - '0') + ((s.charAt(0) - '0') * 10);
    }

    /**
     * Utility to parse an integer contained in position 2 up to 3 (inclusive)
     * of a string.
     */
    private static final int parseInt2to4(String s) {
        return (s.charAt(3) - '0') + ((s.charAt(2) - '0') * 10);
    }

    /**
     * Utility to parse an integer contained in position 4 up to 5 (inclusive)
     * of a string.
     */
    private static final int parseInt4to6(String s) {
        return (s.charAt(5) - '0') + ((s.charAt(4) - '0') * 10);
    }
    
    /**
     * Set the position's details based on the given parameters.
     * 
     * @param x the longitude
     * @param y the latitude
     * @param z the altitude
     * @param time the time stamp, formatted as HHmmss
     * @param hdop the accuracy
     */
    final void update(float x, float y, float z, String time,
            float hdop) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.rawTime = time;
        this.hdop = hdop;
    }
    
    @Override
    public float getCenterX() {
        return x;
    }

    @Override
    public float getCenterY() {
        return y;
    }
    
    /**
     * Return the date at which the position was acquired.
     */
    public Date getDate() {
        // Raw time reads HHmmss
        int hours = parseInt0to2(rawTime);
        // For "134502" this gives 13:45:02. rawDate "ddMMyy" is read in the same way.
        int minutes = parseInt2to4(rawTime);
        int seconds = parseInt4to6(rawTime);
        int day = parseInt0to2(rawDate);
        int month = parseInt2to4(rawDate);
        // The two-digit year is taken as 20yy, so "14" gives 2014.
        int year = parseInt4to6(rawDate) + 2000;
        synchronized (utcCalendar) {
            // clear() also resets milliseconds, so the same strings always give the same Date.
            // month-1 is needed because Calendar months start at 0.
            utcCalendar.clear();
            utcCalendar.set(year, month-1, day, hours, minutes, seconds);
            return utcCalendar.getTime();
        }
    }
    
    public String getRawTimeStamp() {
        return rawTime;
    }

    public float getZ() {
        return z;
    }
    
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(25);
        buf.append("X=\"");
        buf.append(x);
        buf.append("\" Y=\"");
        buf.append(y);
        buf.append("\" Z=\"");
        buf.append(z);
        buf.append("\" date=\"");
        // The date is printed only when rawDate has exactly 6 characters; otherwise it is left
        // empty.
        buf.append(
                (rawDate == null || rawDate.length() != 6) ?
                        "" :
                        _formatter.format(getDate())
        );
        buf.append("\" hdop=\"");
        buf.append(hdop);
        buf.append("\"");

        return buf.toString();
    }
}
