/*
 * Joins the portal's share handlers when the web app starts. When the config is configured, it
 * stores whatever createShareItem builds in the shared context under shareKey. ShareDialog looks
 * for the item under that key.
 */
package com.briravio.share.facebook;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.info.AppInfo;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Registers the Facebook share target in the web app's context under shareKey, as the Twitter and
 * email handlers do for theirs.
 */
public class FacebookShareHandler implements ShareHandler, ServletContextListener {

	/**
	 * Set once when the class loads; ShareDialog reads this same field to find the item.
	 */
	public static final String shareKey = AppInfo.newKey();

	/**
	 * Returns null here. Subclasses supply the real item that onConfigure stores under shareKey.
	 */
	protected FacebookShareTarget createShareItem(ServletContext session, PortalConfig config) {
		return null;
	}

	@Override
	public void onConfigure(PortalConfig config) {
		ServletContext session = (ServletContext) config.get(ShareKeys.SESSION);
		// A null item, which this class always returns, removes the key from a WebAppContext, so
		// ShareDialog leaves Facebook out of its list.
		session.setAttribute(shareKey, createShareItem(session, config));
	}

	@Override
	public void contextInitialized(ServletContextEvent context) {
		// Needs an earlier listener, such as CoreContextListener, to have stored the PortalConfig
		// under PORTAL_CONFIG.
		PortalConfig config = (PortalConfig) context.getServletContext().getAttribute(ShareKeys.PORTAL_CONFIG);
		config.addHandler(this);
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
