/*
 * Ties the web app's start to the portal: contextInitialized takes the PortalConfig held by the
 * servlet context, loads style resources through the subclass's asset loader and style source,
 * stores them in the config, then runs the hooks configureSession, newPortalSession and
 * initGlesSurface around conf.reload. The config is kept in a volatile field so getAppSettings,
 * from any thread, sees it once the listener has run.
 */
package com.briravio.portal.host.base;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalSession;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.asset.AssetLoader;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.hosting.config.HostConfig;
import com.briravio.portal.presentation.PortalResources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Hosts the portal in an app: a context listener that, when the web app starts, loads the style
 * resources from the app's assets into the PortalConfig (RESOURCES, RESOLVER), lets the app put its
 * own values in (configureSession), opens the user's PortalSession, has the config's handlers
 * configured again with all of it, then opens the map surface.
 */
public abstract class AbstractPortalHost implements ServletContextListener {

	private final HostConfig hostConfig;
	/**
	 * Null until contextInitialized runs.
	 */
	private volatile PortalConfig config;

	protected AbstractPortalHost(HostConfig hostConfig) {
		this.hostConfig = hostConfig;
	}

	protected abstract PortalResources createStyleSource(ServletContext session);

	protected abstract PortalSession newPortalSession(boolean isConnectedToNet, PortalConfig conf);

	/** Shows the page (a path relative to the web app). */
	protected abstract void goTo(String page);

	protected abstract AssetLoader createAssetLoader();

	protected abstract void configureSession(PortalConfig conf);

	protected abstract void initGlesSurface();

	protected abstract int getPackageHash();

	protected boolean isConnected() {
		return hostConfig.isConnected();
	}

	/** The content broker of the hosted portal, or null before it started. */
	public AppSettings getAppSettings() {
		// Read once into a local so the null check and the call use the same value.
		PortalConfig conf = config;
		return conf == null ? null : conf.getSettings();
	}

	@Override
	public void contextInitialized(ServletContextEvent event) {
		ServletContext context = event.getServletContext();
		// The config must already be stored under PORTAL_CONFIG when the app starts; the steps
		// below use it with no null check.
		PortalConfig conf = (PortalConfig) context.getAttribute(ShareKeys.PORTAL_CONFIG);
		config = conf;
		AssetLoader assets = createAssetLoader();
		PortalResources resources = createStyleSource(context);
		// The main resources come first and the fallback second; either stream is empty when its
		// path is null or cannot be opened.
		resources.load(open(assets, hostConfig.getResources()), open(assets, hostConfig.getFallbackResources()),
				assets, new ArrayList(), resources.getBasePath());
		// Stored before configureSession so the subclass finds the resources and the asset loader
		// in the config.
		conf.put(ShareKeys.RESOURCES, resources);
		conf.put(ShareKeys.RESOLVER, assets);
		configureSession(conf);
		newPortalSession(isConnected(), conf);
		// Runs after the session is opened and the app's values are in, so reload sees all of
		// them.
		conf.reload();
		initGlesSurface();
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	/** The asset, or an empty stream when there is none. */
	private static InputStream open(AssetLoader assets, String path) {
		InputStream in = null;
		try {
			in = path == null ? null : assets.getResourceAsStream(path);
		} catch (IOException ex) {
			// no such resources: none are read
		}
		// Never returns null, so load always receives two streams.
		return in != null ? in : new ByteArrayInputStream(new byte[0]);
	}
}
