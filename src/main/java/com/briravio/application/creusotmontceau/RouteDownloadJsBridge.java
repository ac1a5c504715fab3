/*
 * Route download manager made callable from page scripts. It fixes the routes root and the folder
 * prefix, and re-declares four inherited methods only to add the JavaScript annotation.
 * APlayerImpl keeps a single static instance of it.
 */
package com.briravio.application.creusotmontceau;

import android.webkit.JavascriptInterface;

import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.application.limousin.routesDL.AbstractRoutesDownloadManager;

class RouteDownloadJsBridge extends AbstractRoutesDownloadManager
{
	@Override
	protected String getRoutesRoot()
	{
		return PageTemplate.PARAMETERS_URL;
	}

	@Override
	protected String getRouteFolder()
	{
		return "getInfoFoi?id=";
	}
	
	/**
	 * Android exposes only annotated methods to page scripts on API 17 and above, so each of these
	 * overrides just adds the annotation and calls super.
	 */
	@JavascriptInterface
	@Override
	public boolean isRouteDownloaded(String routeName)
	{
		return super.isRouteDownloaded(routeName);
	}

	@JavascriptInterface
	@Override
	public void startDownload(String infoURL, String destination)
	{
		super.startDownload(infoURL, destination);
	}

	@JavascriptInterface
	@Override
	public String getDownloadProgressMega(String downloadUrl)
	{
		return super.getDownloadProgressMega(downloadUrl);
	}

	@JavascriptInterface
	@Override
	public String getDownloadProgressPercent(String downloadUrl)
	{
		return super.getDownloadProgressPercent(downloadUrl);
	}
}
