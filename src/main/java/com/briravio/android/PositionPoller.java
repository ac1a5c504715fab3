/*
 * Background loop that runs each interval until shutdown. It takes a position buffer from the
 * owner's tracker and derives heading and speed from the newest entry and the one two places
 * before it. It then drops sudden speed jumps and sends the newest position, with a status code,
 * to every location listener. lastSpeed carries state from one poll to the next.
 */
package com.briravio.android;

import com.briravio.portal.userlocator.PositionBuffer;
import com.briravio.portal.userlocator.gps.GPSPosition;

// Polls the locator and pushes position, heading and speed to the listeners.
class PositionPoller extends Thread {
    protected float lastSpeed;
    final AbstractPositionSource owner;

    private long interval;
    /**
     * Volatile so that a shutdown from another thread is seen. The loop checks it once per pass,
     * after sleeping.
     */
    private volatile boolean stopped;

    public PositionPoller(AbstractPositionSource abstractpositionsource, long
    interval) {
        stopped = false;
        lastSpeed = 0.0F;
        owner = abstractpositionsource;
        this.interval = interval;
    }

    // 5 inside the configured box or when none is set, -5 outside.
    private int boundsStatus(float x, float y) {
        // Only minX is tested for NaN. The box edges count as inside, so x equal to maxX gives 5.
        return !Float.isNaN(owner.minX) && (!(x >= owner.minX) || !(x <= owner.maxX) || !(y >= owner.minY) || !(y <= owner.maxY)) ? -5 : 5;
    }

    // The raw time stamp starts with hhmmss.
    private final int parseHours(String s) {
        // Each character minus 48, the code of '0', gives its digit, so a stamp starting with 12
        // yields 12 hours.
        return s.charAt(1) - 48 + 10 * (s.charAt(0) - 48);
    }

    private final int parseMinutes(String s) {
        return s.charAt(3) - 48 + 10 * (s.charAt(2) - 48);
    }

    private final int parseSeconds(String s) {
        return s.charAt(5) - 48 + 10 * (s.charAt(4) - 48);
    }

    public void shutdown() {
        stopped = true;
    }

    @Override
    public void run() {
        do {
            if (stopped)
                break;
            if (owner.locator != null) {
                PositionBuffer positionbuffer = owner.locator.getPositions(3);
                if (positionbuffer != null) {
                    GPSPosition latest = (GPSPosition) positionbuffer.getLast();
                    float heading = -1F;
                    float speed = -1F;
                    // Needs at least three entries. previous is the third entry from the end,
                    // which is index 0 when the buffer holds three.
                    if (positionbuffer.size() > 2) {
                        GPSPosition previous = (GPSPosition) positionbuffer.getPosition(-3 + positionbuffer.size());
                        double dx = latest.getCenterX() - previous
                            .getCenterX();
                        double dy = latest.getCenterY() - previous
                            .getCenterY();
                        // A move of 2 units or less on both axes leaves heading and speed at -1.
                        if (Math.abs(dx) > 2D || Math.abs(dy) > 2D) {
                            // Degrees clockwise from +y: moving along +y gives 0, +x gives 90, -y
                            // gives 180 and -x gives 270 after the wrap. For example, dx 30 and dy
                            // 40 give about 36.87.
                            heading = 90F + (float) (-180D * Math.atan2(dy, dx) / Math.PI);
                            if (heading < 0.0F)
                                heading += 360F;
                            double distanceSquared = dx * dx + dy * dy;
                            speed = 0.0F;
                            // Speed is computed only for jumps under 180 units, since 32400 is 180
                            // squared. Longer jumps report 0.
                            if (distanceSquared < 32400D) {
                                String latestStamp = latest.getRawTimeStamp();
                                String previousStamp = previous.getRawTimeStamp();
                                long previousTime = parseHours(previousStamp) * 3600
                                    + parseMinutes(previousStamp) * 60 + parseSeconds(previousStamp);
                                long seconds = parseHours(latestStamp) * 3600
                                    + parseMinutes(latestStamp) * 60 + parseSeconds(latestStamp) - previousTime;
                                // Example: stamps 120000 and 120010 give 10 s, and dx 30 with dy
                                // 40 is a distance of 50, so the speed is 5 per second. A gap of 1
                                // s or less, or one across midnight, keeps the speed at 0.
                                if (seconds > 1L && distanceSquared > seconds)
                                    speed = (float) (Math.sqrt(distanceSquared) / seconds);
                            }
                        }
                    }
                    // A sudden jump in speed is treated as an outlier and not reported.
                    boolean report;
                    // Example: lastSpeed 4 and speed 12 give a ratio of 3, so nothing is sent and
                    // lastSpeed becomes 4.4. A next speed of 10, a ratio of about 2.27, is sent.
                    if (lastSpeed > 0.0F && speed > 0.0F && speed / lastSpeed > 2.5F) {
                        report = false;
                        speed = 1.1F * lastSpeed;
                    } else {
                        report = true;
                    }
                    // A speed of 0 or -1 turns off the jump check for the next poll.
                    lastSpeed = speed;
                    if (report) {
                        float centerX = latest.getCenterX();
                        float centerY = latest.getCenterY();
                        for (int i = 0; i < owner.locationListeners.size(); i++) {
                            int status;
                            // Without a recent fix the status is 0, wherever the position lies.
                            if (owner.locator.hasRecentFix()) {
                                status = boundsStatus(centerX, centerY);
                            } else {
                                status = 0;
                            }
                            ((LocationListener2) owner.locationListeners.get
                            (i)).updateLocation(centerX, centerY, latest
                                .getZ(), heading, speed, status);
                        }

                    }
                }
            }
            try {
                // Interrupts are ignored, so only shutdown ends the loop.
                Thread.sleep(interval);
            } catch (InterruptedException interruptedexception) {

            }
        }
        while (true);
    }
}
