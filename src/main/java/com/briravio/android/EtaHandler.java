/*
 * On each message, reads the owner's percent bar and byte counters and rewrites two text views: a
 * rounded time-left estimate and the bold percentage. A weak reference lets the display be
 * collected, and after that, messages do nothing. A five-slot ring smooths speeds across calls, so
 * one handler instance keeps state between messages.
 */
package com.briravio.android;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.lang.ref.WeakReference;

// Updates the remaining-time estimate and the bold percentage text.
final class EtaHandler extends Handler {
    final WeakReference ownerRef;
    private int ringIndex = 0;
    /**
     * Samples are in bytes per millisecond. ringIndex counts every sample and picks the slot to
     * overwrite.
     */
    private double speeds[] = new double[5];

    public EtaHandler(ProgressDisplay progressdisplay) {
        this.ownerRef = new WeakReference(progressdisplay);
    }

    // Moving average over the last five speed samples once five are known.
    private double averageSpeed(double sample) {
        // Example: samples 1, 2, 3, 4 and 5 return 1, 2, 3, 4 and then 3, the mean of all five.
        // The rotated start index j changes only the order of summing.
        int i = ringIndex % 5;
        ++ringIndex;
        this.speeds[i] = sample;
        if (ringIndex >= 5) {
            int j = (ringIndex - 1) % 5;
            double sum = 0.0;
            for (int k = 0; k < 5; ++k) {
                int l = (k + j) % 5;
                sum += this.speeds[l];
            }

            sample = sum / 5;
        }
        return sample;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        ProgressDisplay progressdisplay = (ProgressDisplay)this.ownerRef.get();
        if (progressdisplay != null) {
            int progress = progressdisplay.percentBar.getProgress();
            int max = progressdisplay.percentBar.getMax();
            double d = (double)progress / (double)max;
            // The fraction is clamped to the range 0.01 to 0.99 before formatting, so a progress
            // of 0 out of 100 is formatted as 0.01.
            if (d < 0.01) {
                d = 0.01;
            } else if (d >= 0.99) {
                d = 0.99;
            }
            if (progressdisplay.bytesDone > 0) {
                long elapsed = System.currentTimeMillis() - progressdisplay.startTime;
                double speed = averageSpeed((double)progressdisplay.bytesDone / (double)elapsed);
                // Remaining bytes divided by bytes per ms gives ms, which is cast to whole ms and
                // then turned into seconds. For example, 750000 bytes left at 50 per ms is 15000
                // ms, or 15 s.
                long totalSeconds = (long)((progressdisplay.totalBytes - progressdisplay.bytesDone) / speed) / 1000L;
                long totalMinutes = totalSeconds / 60L;
                long seconds = totalSeconds - 60L * totalMinutes;
                long hours = totalMinutes / 60L;
                long minutes = totalMinutes - 60L * hours;
                long shownSeconds;
                // Under an hour: round minutes up, or show seconds in steps of ten.
                if (hours == 0L) {
                    // Example: 150 s gives 2 min 30 s and shows as 3min. 59 min is shown as is. 15
                    // s shows as 20s, and 0 s shows as 10s.
                    if (minutes > 0L) {
                        if (minutes < 59L) {
                            ++minutes;
                            shownSeconds = 0L;
                        } else {
                            shownSeconds = 0L;
                        }
                    } else {
                        shownSeconds = (long)Math.ceil((seconds == 0L ? 1L : seconds) / 10.0) * 10L;
                    }
                } else {
                    // From one hour upward, seconds are dropped and minutes are not rounded, so
                    // 3725 s shows as 1h 2min.
                    shownSeconds = 0L;
                }
                progressdisplay.etaText.setText((hours <= 0L ? "" : hours + "h ") + (minutes <= 0L ? "" : minutes + "min ") + (shownSeconds <= 0L ? "" : shownSeconds + "s"));
            } else {
                // With no bytes done there is no speed, so the estimate is blanked.
                progressdisplay.etaText.setText("");
            }
            SpannableString spannablestring = new SpannableString(progressdisplay.percentFormat.format(d));
            // The whole text is bold.
            spannablestring.setSpan(new StyleSpan(Typeface.BOLD), 0, spannablestring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressdisplay.percentText.setText(spannablestring);
        }
    }
}
