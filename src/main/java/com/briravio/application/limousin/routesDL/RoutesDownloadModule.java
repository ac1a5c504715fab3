/*
 * Servlet-context listener that, on start-up, builds the routes download manager through an
 * overridable factory, publishes it as a context attribute and in the portal config, and logs the
 * time taken when debug logging is on. Its configure and destroy hooks do nothing.
 */
package com.briravio.application.limousin.routesDL;

import android.util.Log;

import com.briravio.logging.debug.DebugLog;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;

public class RoutesDownloadModule implements ShareHandler, javax.servlet.ServletContextListener {
	@Override
	public void onConfigure(PortalConfig aarg0) {
	}

	/**
	 * Subclass hook. Whatever it returns is registered under DOWNLOAD_MANAGER and is also put in the
	 * portal config under ROUTE_UTILS.
	 */
	protected IRoutesDownloadManager createDownloadManager(
			javax.servlet.ServletContext aserviceLocator) {
		// With no override the manager is null, and null is what gets registered in both places.
		return null;
	}

	@Override
	public void contextInitialized(javax.servlet.ServletContextEvent aserviceLocator) {
		long startTime = System.currentTimeMillis();
		javax.servlet.ServletContext serviceLocator = aserviceLocator.getServletContext();
		// création de l'outil de téléchargement de fichiers

		IRoutesDownloadManager downloadManager = createDownloadManager(serviceLocator);
		serviceLocator.setAttribute(
				RoutesDownloadConstants.DOWNLOAD_MANAGER,
				downloadManager);
		
		// The portal config must already be a context attribute, or put is called on null.
		PortalConfig appConf = (PortalConfig)serviceLocator.getAttribute(ShareKeys.PORTAL_CONFIG);
		appConf.put(RoutesDownloadConstants.ROUTE_UTILS,downloadManager);
		

		if (DebugLog.getInstance().isEnabled()) {
			long endTime = System.currentTimeMillis();
			DebugLog.getInstance()
					.log("routes download manager init in : "
							+ (endTime - startTime) + " ms", Log.VERBOSE);
		}

	}

	@Override
	public void contextDestroyed(javax.servlet.ServletContextEvent event) {
	}

}
