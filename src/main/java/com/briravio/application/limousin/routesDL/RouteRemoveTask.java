/*
 * A Runnable for a worker thread. It posts UI work to the manager's handler before and after a
 * blocking file removal.
 */
package com.briravio.application.limousin.routesDL;

/**
 * Removes a route's files on a worker thread behind a deleting dialog, drops the route from the
 * downloaded ones, then sends the web view to the manager's return page.
 */
class RouteRemoveTask implements Runnable {
	RouteRemoveTask(AbstractRoutesDownloadManager manager, RouteFileRemover aremover,
			String arouteName, String adestinationId) {
		this.manager = manager;
		remover = aremover;
		routeName = arouteName;
		destinationId = adestinationId;
	}

	@Override
	public void run() {
		// The dialog is posted rather than shown here, so it appears on the handler's thread while
		// the removal runs on this one.
		manager.handler.post(new ShowDeletingDialogRunnable(this));
		remover.removeRouteFiles(routeName);
		AbstractRoutesDownloadManager.downloadedRoutes.remove(routeName);
		// Posted only after the route is dropped from downloadedRoutes, so the destination page
		// loads after that removal.
		manager.handler.post(new LoadRouteDestinationRunnable(this));
	}

	final AbstractRoutesDownloadManager manager;
	private final RouteFileRemover remover;
	private final String routeName;
	final String destinationId;
}
