/*
 * Module hook that configures the shared static route download manager from the portal settings
 * and the owner activity, then returns that same instance as the manager. Each call runs setup
 * again on the one static object, so the latest call's values win.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.application.limousin.routesDL.IRoutesDownloadManager;
import com.briravio.application.limousin.routesDL.RoutesDownloadModule;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalSettings;
import com.briravio.portal.ShareKeys;

import java.io.File;

import javax.servlet.ServletContext;

class RoutesDownloadManagerFactory extends RoutesDownloadModule{
	final APlayerImpl player;
	RoutesDownloadManagerFactory(APlayerImpl owner){
		player= owner;
	}

	@Override
	protected IRoutesDownloadManager createDownloadManager(ServletContext context) 
	{
		// The portal config must be present in the servlet context under ShareKeys.PORTAL_CONFIG;
		// if it is not, the cast chain calls get on null and throws.
		PortalSettings portalConf= (PortalSettings) ((PortalConfig)context.getAttribute(ShareKeys.PORTAL_CONFIG)).get(ShareKeys.settingsKey);
		// Example: storage "/sd/p" gives "/sd/p/conf/routes2beDL/" and "/sd/p/conf/routesDLed/", the
		// folders where the content keeps the route lists and the lists of the downloaded routes.
		String routes2be_dl_path= portalConf.getStorageDir()+ File.separator+ "conf"+ File.separator+ "routes2beDL"+ File.separator;
		String routes_dl_ed_path= portalConf.getStorageDir()+ File.separator+ "conf"+ File.separator+ "routesDLed"+ File.separator;
		String releaseRoot= player.getBaseUrl();
		String targetBase= player.getContentPath();
		String portalUrl= portalConf.getUrl();
		String pack= player.getPackageName();
		String appKey= player.getAppKey();
		// The remote CRC file name is read from the app settings under the key "remoteCRCName".
		String remotecrcname = APlayerImpl.settings.getValue("remoteCRCName");
		// The arguments are positional and several are plain Strings, so swapping any two of them
		// still compiles. The web view, page history and handler passed here are the ones current
		// at server start; onResume replaces them later.
		APlayerImpl.routesDownloadManager.setup(routes2be_dl_path, routes_dl_ed_path, targetBase, portalUrl, releaseRoot, appKey, remotecrcname, player, pack, player.webView, APlayerImpl.pageHistory, player.getAppVersion(), player.handler, null);
		return APlayerImpl.routesDownloadManager;
	}
}
