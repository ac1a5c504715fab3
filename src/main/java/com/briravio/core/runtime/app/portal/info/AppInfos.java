/*
 * Immutable bundle of the session's app objects. All are public final fields, so any code holding
 * the bundle reads them directly.
 */
package com.briravio.core.runtime.app.portal.info;

import com.briravio.core.display.handler.DefaultActionHandler;
import com.briravio.core.display.handler.DefaultEventHandler;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.presentation.PortalResources;

/**
 * What the app knows of its session, kept together in the session: resolver, content directory,
 * document cache, handlers, config and resources.
 */
public class AppInfos {

	public final AssetResolver resolver;
	public final String basePath;
	/**
	 * The document cache is the same AppSettings type that ListQuery and InfoRouteView load
	 * documents from.
	 */
	public final AppSettings cache;
	public final DefaultActionHandler actionHandler;
	public final DefaultEventHandler eventHandler;
	public final PortalConfig config;
	public final PortalResources resources;

	/**
	 * Every value is stored as given and none is checked for null, so a missing piece shows up
	 * only when its field is used.
	 */
	public AppInfos(AssetResolver resolver, String basePath, AppSettings cache, DefaultActionHandler actionHandler,
			DefaultEventHandler eventHandler, PortalConfig config, PortalResources resources) {
		this.resolver = resolver;
		this.basePath = basePath;
		this.cache = cache;
		this.actionHandler = actionHandler;
		this.eventHandler = eventHandler;
		this.config = config;
		this.resources = resources;
	}
}
