/*
 * Adds the wiring a route download manager needs: setters for the context, handler, web view and
 * page history. setup records the directories, labels, icon and completion callback in a single
 * call.
 */
package com.briravio.application.limousin.routesDL;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.briravio.callback.DownloadCallback;
import com.briravio.portal.navigation.PageHistory;

public interface RoutesDownloadService extends IRoutesDownloadManager {

	void setContext(Context applicationContext);

	void setHandler(Handler handler);

	void setWebView(WebView webView);

	void setHistory(PageHistory history);

	/**
	 * In AbstractRoutesDownloadManager this call also fills the downloaded-route set from the
	 * downloaded-routes directory, so it must run before any query.
	 */
	void setup(String crcDirectory, String downloadedRoutesDirectory,
			String appBaseDirectory, String routeDirectory,
			String routeRemoteCrcPath, String downloadMessage,
			String crcFileName, Context context, String packageName,
			WebView webView, PageHistory history, int downloadOKIcon,
			Handler handler, DownloadCallback completionCallback);

}
