/*
 * Servlet context listener that registers itself as a share handler with the PortalConfig found in
 * the servlet context. When that config later calls onConfigure, it stores the item from
 * createShareItem as a context attribute under EmailShareConstants.shareKey, so other code can
 * find it there. The item is null unless a subclass overrides createShareItem.
 */
package com.briravio.share.email;

import android.util.Log;

import com.briravio.logging.debug.DebugLog;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class EmailShareHandler implements ShareHandler, ServletContextListener {

	/**
	 * Returns null here. Subclasses supply the real item that onConfigure stores under shareKey.
	 */
	protected EmailShareTarget createShareItem(ServletContext session,PortalConfig config) {
		return null;
	}

	@Override
	public void onConfigure(PortalConfig config) {
		// The value under ShareKeys.SESSION must be a ServletContext, or the cast throws.
		ServletContext session = (ServletContext) config.get(ShareKeys.SESSION);		
		// An earlier entry stored under the same key is replaced.
		session.setAttribute(EmailShareConstants.shareKey, createShareItem(session, config));
	}

	@Override
	public void contextInitialized(ServletContextEvent context) {
		long start = System.currentTimeMillis();
		// The PortalConfig must already be a context attribute when this listener starts;
		// otherwise config is null and addHandler throws.
		PortalConfig config = (PortalConfig) context.getServletContext().getAttribute(ShareKeys.PORTAL_CONFIG);
		config.addHandler(this);

		// The logged time covers only the attribute lookup and the addHandler call.
		if (DebugLog.getInstance().isEnabled()) {
			DebugLog.getInstance().log("emailShare init in : "
					+ (System.currentTimeMillis() - start) + " ms",
					Log.VERBOSE);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
