/*
 * Tracks the two counts of a download dialog, files and bytes, and sends each change to two
 * handlers that redraw the texts. Until a subclass fills the view fields in onCreate, progressBar
 * is null: the counters still change, but no bars move and no messages are sent. setTotals starts
 * a count by resetting bytesDone and the start time, so it belongs before addProgress.
 */
package com.briravio.android;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

/**
 * A dialog with two bars: progressBar counts files ("n/max" in progressText), percentBar counts
 * bytes (bold percentage in percentText, time left in etaText). The texts are refreshed by
 * ProgressTextHandler and EtaHandler on the thread that built the dialog.
 */
public abstract class ProgressDisplay extends Dialog {

	ProgressBar progressBar;
	ProgressBar percentBar;
	TextView progressText;
	TextView percentText;
	TextView etaText;
	NumberFormat percentFormat = NumberFormat.getPercentInstance();
	String formatPattern = "%1$d/%2$d";
	long bytesDone;
	long totalBytes;
	long startTime;
	private final EtaHandler etaHandler = new EtaHandler(this);
	private final ProgressTextHandler progressTextHandler = new ProgressTextHandler(this);

	public ProgressDisplay(Context context) {
		super(context);
	}

	/** Starts a new count of files and bytes. */
	public void setTotals(int files, long bytes) {
		totalBytes = bytes;
		bytesDone = 0;
		// The start time is taken again for every new count.
		startTime = System.currentTimeMillis();
		if (progressBar != null) {
			progressBar.setMax(files);
			progressBar.setProgress(0);
			percentBar.setProgress(0);
		}
		refresh();
	}

	/** Adds done files and bytes. */
	public void addProgress(int files, long bytes) {
		bytesDone += bytes;
		if (progressBar != null) {
			progressBar.incrementProgressBy(files);
			// A total of zero bytes leaves the byte bar unchanged and avoids dividing by zero.
			// With 300 of 1200 bytes and a maximum of 100, the bar gets 300*100/1200 = 25; the
			// product is computed in long and cast afterwards.
			if (totalBytes > 0)
				percentBar.setProgress((int) (bytesDone * percentBar.getMax() / totalBytes));
		}
		refresh();
	}

	private void refresh() {
		if (progressBar != null) {
			// Sent as messages so the texts are redrawn by the handlers on the thread that built
			// the dialog, whichever thread calls setTotals or addProgress.
			etaHandler.sendEmptyMessage(0);
			progressTextHandler.sendEmptyMessage(0);
		}
	}

}
