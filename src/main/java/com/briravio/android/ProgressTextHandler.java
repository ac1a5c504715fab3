/*
 * Rewrites the owner's progress text from its progress bar on each message, holding the owner
 * weakly so that it can be collected.
 */
package com.briravio.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// Shows "progress of max" on the owner's progress text.
final class ProgressTextHandler extends Handler {
    final WeakReference ownerRef;

    public ProgressTextHandler(ProgressDisplay progressdisplay) {
        this.ownerRef = new WeakReference(progressdisplay);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Once the owner has been collected, the message does nothing.
        ProgressDisplay progressdisplay = (ProgressDisplay)this.ownerRef.get();
        if (progressdisplay != null) {
            int progress = progressdisplay.progressBar.getProgress();
            int max = progressdisplay.progressBar.getMax();
            // formatPattern receives progress and then max as Integers, for example 3 and 10.
            progressdisplay.progressText.setText(String.format(progressdisplay.formatPattern, new Object[] { Integer.valueOf(progress), Integer.valueOf(max) }));
        }
    }
}
