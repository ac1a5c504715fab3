/*
 * Startup listener that registers itself with the PortalConfig. When the config calls onConfigure,
 * it registers a usage source under UsageTracker.DEFAULT_TYPE whose path is "/" followed by the
 * application root.
 */
package com.briravio.application;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.usage.UsageSource;
import com.briravio.portal.usage.UsageTracker;
import com.briravio.runtime.AppDirectory;
import com.briravio.logging.debug.DebugLog;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class HistoryInitializer implements ShareHandler, ServletContextListener {

    @Override
    public void onConfigure(PortalConfig config) {
        ServletContext session = (ServletContext)config.get(ShareKeys.SESSION);
        // The ServletContext object must also implement AppDirectory, or this cast throws
        // ClassCastException.
        AppDirectory rootDir = (AppDirectory) session;
        String rootPath = rootDir.getRoot();
        // Example: a root of "data" gives the source path "/data".
        String sourcePath = "/"+rootPath;
        UsageTracker.register(session,new UsageSource(sourcePath,UsageTracker.DEFAULT_TYPE));
    }

	@Override
	public final void contextInitialized(ServletContextEvent event) {
        // The elapsed time covers only the handler registration, and it is logged at level 2 only
        // when debug logging is enabled.
        long timestamp = System.currentTimeMillis();
        ServletContext session = event.getServletContext();
        PortalConfig config = (PortalConfig)session.getAttribute(ShareKeys.PORTAL_CONFIG);
        config.addHandler(this);
        if(DebugLog.getInstance().isEnabled())
        {DebugLog.getInstance().log("history init in : "
                +(System.currentTimeMillis()-timestamp)+" ms",2);
        }
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
}
