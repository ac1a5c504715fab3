/*
 * Implements the route download service on top of static collections that every instance shares:
 * downloaded route names, routes being downloaded, running downloaders and one
 * DownloadNotification per route. setup must run first: it records the directories, seeds the
 * downloaded set from the names in the downloaded-routes directory and stores the context,
 * handler, web view and callback. startDownload pairs a DownloadNotification, which also serves as
 * progress listener, with a RouteDownloadSpec and runs a RouteDownloader on a new thread.
 * removeRoute runs a RouteRemoveTask on another thread. Size and progress queries read a route's
 * CRC list or its notification, and subclasses supply the route folder and root.
 */
package com.briravio.application.limousin.routesDL;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.briravio.callback.DownloadCallback;
import com.briravio.core.LocalizedStrings;
import com.briravio.portal.navigation.PageHistory;
import com.briravio.filelist.FileEntry;
import com.briravio.filelist.ManifestReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractRoutesDownloadManager implements RoutesDownloadService {

	/**
	 * Set by setup and joined directly with the route name, so it must end with a separator.
	 */
	private static String crcDirectory;
	private static String downloadedRoutesDir;
	/**
	 * Filled from file names in setup and added to by markDownloaded from downloader threads.
	 */
	static Set downloadedRoutes = new HashSet();
	/**
	 * Holds a route name only while RouteDownloader.run is inside update().
	 */
	static Set downloadingRoutes = new HashSet();
	/**
	 * Maps route name to its RouteDownloader runnable; run() removes the entry when it finishes.
	 */
	static Map downloaders = new HashMap();
	/**
	 * Maps route name to the notification created in startDownload; the progress queries and
	 * cancelAllNotifications read it.
	 */
	static Map downloadNotifications = new HashMap();

	protected ProgressDialog progressDialog;
	protected Context context;
	private String baseDir;
	private String routeDir;
	private String remoteCrcPath;
	private String notificationTitle;
	private String crcFileName;
	private String packageName;
	WebView webView;
	PageHistory pageHistory;
	int successIcon = 0;
	Handler handler;
	DownloadCallback completionCallback;

	// Formats a byte count, always in whole megabytes
	private String formatSize(long bytes, boolean appendUnit) {
		String units[] = { "o", "Ko", "Mo", "Go", "To" };
		long steps[] = new long[5];
		long remaining = bytes;
		int i;
		// The loop divides by 1024 at most twice, so steps[2] holds whole mebibytes, truncated.
		// Example: 3,500,000 bytes becomes 3417, then 3, giving "3 Mo". Anything under 1,048,576
		// bytes gives "0 Mo". Larger sizes stay in megabytes, so 5 GiB gives "5120 Mo".
		for (i = 0; remaining >= 1024L && i < 2; i++) {
			steps[i] = remaining % 1024L;
			remaining /= 1024L;
		}

		steps[i] = remaining;
		return steps[2] + (appendUnit ? " " + units[2] : "");
	}

	protected abstract String getRouteFolder();

	@Override
	public String getRouteSize(String routeName) {
		long remaining = getRemainingBytes(routeName);
		// getRemainingBytes returns -1 when the CRC list can't be read, and that is shown as "?".
		return remaining != -1L ? formatSize(remaining, true) : "?";
	}

	@Override
	public void setContext(Context ctx) {
		context = ctx;
	}

	@Override
	public void setHandler(Handler h) {
		handler = h;
	}

	@Override
	public void setWebView(WebView webview) {
		webView = webview;
	}

	@Override
	public void setHistory(PageHistory ph) {
		pageHistory = ph;
	}

	@Override
	public void removeRoute(String routeName, String routeTitle) {
		// The remover gets the current list of downloaded routes so that it keeps files other
		// routes still reference.
		RouteFileRemover remover = new RouteFileRemover(routeDir, crcFileName,
				getDownloadedRoutes());
		Runnable routeRemoverRunnable = new RouteRemoveTask(this, remover,
				routeName, routeTitle);
		// The thread is named "<routeName> remover".
		Thread routeRemover = new Thread(routeRemoverRunnable, (new StringBuilder(
				String.valueOf(routeName))).append(" remover").toString());
		routeRemover.start();
	}

	@Override
	public void setup(String crcDirectory, String downloadedRoutesDirectory,
			String appBaseDirectory, String routeDirectory,
			String routeRemoteCrcPath, String downloadMessage, String crcFileName,
			Context context, String packageName, WebView webView, PageHistory history,
			int downloadOKIcon, Handler handler, DownloadCallback completionCallback) {
		AbstractRoutesDownloadManager.crcDirectory = crcDirectory;
		AbstractRoutesDownloadManager.downloadedRoutesDir = downloadedRoutesDirectory;
		File downloadedFilesDir = new File(downloadedRoutesDir);
		if (downloadedFilesDir.exists()) {
			String files[] = downloadedFilesDir.list();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					String routeName = files[i];
					// Each file name loses its last 7 characters to become a route name; a name
					// shorter than 7 characters throws StringIndexOutOfBoundsException.
					routeName = routeName.substring(0, routeName.length() - 7);
					downloadedRoutes.add(routeName);
				}

			}
		} else {
			// A missing directory is created and the downloaded set is left unchanged.
			downloadedFilesDir.mkdirs();
		}
		baseDir = appBaseDirectory;
		routeDir = routeDirectory;
		remoteCrcPath = routeRemoteCrcPath;
		notificationTitle = downloadMessage;
		this.crcFileName = crcFileName;
		this.packageName = packageName;
		this.context = context;
		this.webView = webView;
		this.pageHistory = history;
		this.successIcon = downloadOKIcon;
		this.handler = handler;
		this.completionCallback = completionCallback;
	}

	protected abstract String getRoutesRoot();

	/**
	 * The title is ignored; RouteDownloader calls this only when the update result counts as
	 * success.
	 */
	public void markDownloaded(String routeName, String routeTitle) {
		downloadedRoutes.add(routeName);
	}

	@Override
	public boolean isRouteDownloading(String routeName) {
		return downloadingRoutes.contains(routeName);
	}

	// Bytes still to download for the route, or -1 if its CRC list can't be read
	public long getRemainingBytes(String routeName) {
		long remaining = 0L;
		// Example: route "r1" with locale language "fr" reads crcDirectory + "r1-FR.CRC".
		File remoteCrchFile = new File((new StringBuilder(
				String.valueOf(crcDirectory))).append(routeName).append("-")
				.append(LocalizedStrings.getLocale().getLanguage().toUpperCase())
				.append(".CRC").toString());
		try {
			Map crcEntries = (new ManifestReader()).read(null, new FileInputStream(
					remoteCrchFile), true);
			for (Iterator it = crcEntries.keySet().iterator(); it.hasNext();) {
				String name = (String) it.next();
				FileEntry entry = (FileEntry) crcEntries.get(name);
				// Manifest entry names are resolved against routeDir.
				File localFile = new File(routeDir, name);
				// A file counts as done when its local length equals entry.size. Otherwise
				// that full value is added. Example: two 2,000-byte files with one already present
				// gives 2000.
				if (localFile.exists() && localFile.length() == entry.size)
					continue;
				remaining += entry.size;
			}
			return remaining;
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// Reached only after a read failure, which has already been printed.
		return -1L;
	}

	@Override
	public String[] getDownloadedRoutes() {
		// Returns an array copy, so later changes to the set don't affect it.
		return (String[]) downloadedRoutes
				.toArray(new String[downloadedRoutes.size()]);
	}

	@Override
	public void cancelAllNotifications() {
		// Cancels every registered notification but leaves the map entries in place.
		for(Iterator it = downloadNotifications.entrySet().iterator();it.hasNext();) {
			DownloadNotification route = (DownloadNotification)((java.util.Map.Entry)it.next()).getValue();
			route.cancelNotification();
		}
    }

	@Override
	public String getDownloadProgressMega(String routeName) {
		DownloadNotification downloadNotification = (DownloadNotification) downloadNotifications.get(routeName);
		// Whole megabytes without a unit, or "?" when no download was started for this route.
		return downloadNotification != null ? formatSize(downloadNotification.getBytesDone(), false) : "?";
	}

	@Override
	public String getDownloadProgressPercent(String routeName) {
		DownloadNotification downloadNotification = (DownloadNotification) downloadNotifications.get(routeName);
		// The percentage is floored, so 99.9 shows as "99".
		return downloadNotification != null ? Integer.toString((int) Math.floor(downloadNotification.getPercentDone())) : "?";
	}

	@Override
	public boolean isRouteDownloaded(String routeName) {
		return downloadedRoutes.contains(routeName);
	}

	@Override
	public void startDownload(String routeName, String routeTitle) {
		// The route name is passed as the notification's id and the route title as its route name,
		// so the notification id is the hash of the route name and the displayed text uses the
		// title.
		DownloadNotification downloadNotification = new DownloadNotification(
				routeName, routeTitle, packageName,
				notificationTitle, context);
		downloadNotifications.put(routeName, downloadNotification);
		// The locale language is passed as-is; RouteDownloadSpec upper-cases it for the CRC file
		// name.
		RouteDownloadSpec downloader = new RouteDownloadSpec(baseDir,
				routeDir, remoteCrcPath, crcFileName, downloadNotification,
				downloadedRoutesDir, routeName, LocalizedStrings.getLocale().getLanguage());
		Runnable downloadStartRunnable = new RouteDownloader(this, downloader, routeName, routeTitle);
		Thread downloadStarter = new Thread(downloadStartRunnable,
				routeName + " downloader");
		downloadStarter.start();
		// The runnable is registered after the thread starts.
		downloaders.put(routeName, downloadStartRunnable);
	}

}
