/*
 * Runs one route download on its own thread. It marks the route as downloading, runs
 * FileUpdater.update() synchronously and then removes the route from the downloading and
 * downloader collections. On success it marks the route downloaded. It posts a ShowMessageTask to
 * the owner's handler and posts the result notification, first posting a JsGoRunnable when the
 * last history page belongs to this route. Finally it calls the completion callback if one is set.
 */
package com.briravio.application.limousin.routesDL;

import com.briravio.core.LocalizedStrings;
import com.briravio.update.sync.FileUpdater;

final class RouteDownloader implements Runnable {

	private final FileUpdater downloader;
	private String routeTitle;
	String routeName;
	final AbstractRoutesDownloadManager owner;

	/**
	 * Both UPDATED and UP_TO_DATE count as success; every other result gives the failure message.
	 */
	private String buildResultMessage(int result, String routeTitle) {
		String message;
		if (result == FileUpdater.UPDATED || result == FileUpdater.UP_TO_DATE)
			message = routeTitle + " : " + LocalizedStrings.getString("download.downloadOk");
		else
			message = routeTitle + " : " + LocalizedStrings.getString("download.downloadKo");
		return message;
	}

	private void notifyResult(int result, DownloadNotification downloadNotification) {
		int icon;
		if (result == FileUpdater.UPDATED || result == FileUpdater.UP_TO_DATE)
			icon = owner.successIcon;
		else
			icon = android.R.drawable.stat_notify_error;
		if (owner.pageHistory != null && owner.pageHistory.size() > 1) {
			String previousRelativeUrl = owner.pageHistory.getUrl(owner.pageHistory
					.size() - 1).substring(
					owner.pageHistory.getBaseUrl().length() + 1);
			// A JsGoRunnable is posted only when that path contains the route folder followed by
			// this route's name.
			if (previousRelativeUrl.contains((new StringBuilder(String
					.valueOf(owner.getRouteFolder()))).append(routeName)
					.toString()))
				owner.handler.post(new JsGoRunnable(this));
		}
		// The notification was put in the map by startDownload before this thread started.
		downloadNotification.showResultNotification(icon,
				buildResultMessage(result, routeTitle));
	}

	RouteDownloader(AbstractRoutesDownloadManager manager, FileUpdater downloader,
			String routeName, String routeTitle) {
		this.owner = manager;
		this.downloader = downloader;
		this.routeName = routeName;
		this.routeTitle = routeTitle;
	}

	@Override
	public void run() {
		AbstractRoutesDownloadManager.downloadingRoutes.add(routeName);
		// This blocks until the whole update finishes.
		int result = downloader.update();
		AbstractRoutesDownloadManager.downloadingRoutes.remove(routeName);
		AbstractRoutesDownloadManager.downloaders.remove(routeName);
		String message = buildResultMessage(result, routeTitle);
		if (result == FileUpdater.UPDATED || result == FileUpdater.UP_TO_DATE)
			owner.markDownloaded(routeName, routeTitle);
		// The message is shown through the owner's handler rather than directly from this worker
		// thread.
		owner.handler.post(new ShowMessageTask(this, message));
		notifyResult(result, (DownloadNotification) AbstractRoutesDownloadManager.downloadNotifications
				.get(routeName));
		if (owner.completionCallback != null)
			owner.completionCallback.onFinished();
	}

}
