/*
 * Declares the route download operations keyed by route name: size and progress as strings,
 * downloaded and downloading checks, starting a download, removing a route and cancelling all
 * notifications.
 */
package com.briravio.application.limousin.routesDL;

public interface IRoutesDownloadManager {

	public abstract String getRouteSize(String routeName);

	public abstract void removeRoute(String routeName, String routeTitle);

	public abstract boolean isRouteDownloading(String routeName);

	public abstract String[] getDownloadedRoutes();

	public abstract void cancelAllNotifications();

	public abstract String getDownloadProgressMega(String routeName);

	public abstract String getDownloadProgressPercent(String routeName);

	public abstract boolean isRouteDownloaded(String routeName);

	public abstract void startDownload(String routeName, String routeTitle);

}
