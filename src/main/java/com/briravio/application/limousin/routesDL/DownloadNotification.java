/*
 * Acts as the progress listener for one route download and mirrors its progress in an Android
 * notification. The constructor derives the notification id from the hash of the id and posts a
 * "0%" notification on a low-importance channel. onTotal records the totals, and each onProgress
 * call adds increments and reposts the floored percentage under the same id.
 * showResultNotification cancels it and posts the final icon and message; cancelNotification just
 * removes it. The other callbacks do nothing, and the state queries always return false.
 */
package com.briravio.application.limousin.routesDL;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.briravio.core.LocalizedStrings;
import com.briravio.update.listener.ProgressListener;

public class DownloadNotification implements ProgressListener {

	/** The channel of the download notifications. */
	private static final String CHANNEL_ID = "routesDL";

	private NotificationManager notificationManager;
	private int notificationId;
	private Notification notification;
	private Context context;
	private String ifoiId;
	private String routeName;
	private String packageName;
	private String title;
	private int filesDone;
	private int totalFiles;
	private long bytesDone;
	private long totalBytes;
	private PendingIntent contentIntent;

	public DownloadNotification(String id, String routeName, String packName,
			String title, Context ctx) {
		// The initial value 1 is overwritten by the id's hash below, so two notifications with the
		// same id share one slot and replace each other.
		notificationId = 1;
		filesDone = 0;
		totalFiles = 0;
		bytesDone = 0L;
		totalBytes = 0L;
		ifoiId = id;
		this.routeName = routeName;
		packageName = packName;
		this.title = title;
		context = ctx;
		notificationId = ifoiId.hashCode();
		initNotification();
	}

	@Override
	public void onStart() {
		onStarted();
	}

	@Override
	public void onFileCount(int i) {
	}

	@Override
	public void onTotal(int filesToDownload, long bytesToDownload) {
		totalFiles = filesToDownload;
		totalBytes = bytesToDownload;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public void onFileDone(int i) {
	}

	@Override
	public void onProgress(int nbFilesDone, long nbBytesDone) {
		// The arguments are treated as increments and added to running totals, not taken as
		// absolute counts.
		filesDone += nbFilesDone;
		bytesDone += nbBytesDone;
		showProgressNotification((int) Math.floor(getPercentDone()));
	}

	@Override
	public boolean isStopped() {
		return false;
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public void onEnd() {
	}

	@Override
	public boolean isAborted() {
		return false;
	}

	/**
	 * The percentage is 0 until all four counters are positive. It is normally bytesDone /
	 * totalBytes; outside 0–100 it falls back to filesDone / totalFiles, and it is capped at 99.
	 * Example: 3,000 of 2,000 bytes gives 150, so 1 of 4 files gives 25. 1,990 of 2,000 bytes
	 * gives 99.5, which becomes 99.
	 */
	public double getPercentDone() {
		double percentDone;
		if (totalFiles <= 0 || filesDone <= 0 || bytesDone <= 0L
				|| totalBytes <= 0L) {
			percentDone = 0.0D;
		} else {
			percentDone = ((double) bytesDone / (double) totalBytes) * 100D;
			if (percentDone < 0.0D || percentDone > 100D)
				percentDone = ((double) filesDone / (double) totalFiles) * 100D;
			if (percentDone > 99D)
				percentDone = 99D;
		}
		return percentDone;
	}

	public long getBytesDone() {
		return bytesDone;
	}

	public void initNotification() {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		String tickerText = routeName;
		notification = new Notification(
				android.R.drawable.stat_sys_download, tickerText, when);
		String contentText = "0% "
				+ LocalizedStrings.getString("download.of")
				+ "\"" + routeName + "\"";
		// Tapping the notification opens packageName + ".Main" with the id in the "targetIFOI"
		// extra.
		Intent notificationIntent = (new Intent()).setClassName(packageName,
				packageName + ".Main");
		notificationIntent.putExtra("targetIFOI", ifoiId);
		// A time-based request code gives each notification its own PendingIntent.
		int requestCode = (int) System.currentTimeMillis();
		contentIntent = PendingIntent.getActivity(context, requestCode,
				notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		// The channel is created with the caller's title as its name and low importance.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
		@SuppressWarnings("deprecation")
		Notification n = (new android.app.Notification.Builder(context, CHANNEL_ID))
				.setContentIntent(contentIntent)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title).setContentText(contentText).build();
		// Only this first notification gets the ongoing and auto-cancel flags; later progress
		// posts replace it without them.
		n.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, n);
	}

	public void onStarted() {
	}

	/**
	 * Posting under the same notificationId replaces the previous progress text.
	 */
	public void showProgressNotification(int percentDone) {
		String contentText = percentDone + "% " + LocalizedStrings.getString("download.of") + "\""
				+ routeName + "\"";
		@SuppressWarnings("deprecation")
		Notification n = (new android.app.Notification.Builder(context, CHANNEL_ID))
				.setContentIntent(contentIntent)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title).setContentText(contentText).build();
		notificationManager.notify(notificationId, n);
	}

	public void showResultNotification(int iconId, String resultMessage) {
		// The ongoing progress notification is cancelled first, then the result is posted under
		// the same id.
		notificationManager.cancel(notificationId);
		@SuppressWarnings("deprecation")
		Notification n = (new android.app.Notification.Builder(context, CHANNEL_ID))
				.setContentIntent(contentIntent).setSmallIcon(iconId)
				.setContentTitle(title).setContentText(resultMessage).build();
		notificationManager.notify(notificationId, n);
	}

	public void cancelNotification() {
		notificationManager.cancel(notificationId);
	}

}
