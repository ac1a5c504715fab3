/*
 * Prepares the portal in two phases. At context start it builds an AppInfos from the
 * PortalConfig's resolver, root path, settings and resources, stores it under ShareKeys.APP_INFOS
 * and adds itself as a handler on that config. In onConfigure it fits the main layout to the last
 * screen rect, installs a style factory whose stylers come from createStyleProvider() via
 * LazyStylerProvider, clears matchers on container renderers, appends itinerary group stylers and
 * rebuilds the main layer set with replaced slots.
 */
package com.briravio.application.creusotmontceau.init;

import android.util.Log;

import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.core.map.MapView;
import com.briravio.core.display.StylerProvider;
import com.briravio.core.display.handler.DefaultActionHandler;
import com.briravio.core.display.handler.DefaultEventHandler;
import com.briravio.core.runtime.app.portal.info.AppInfos;
import com.briravio.portal.AppContext;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.data.collection.NodeList;
import com.briravio.portal.data.model.CellList;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.style.StyleSource;
import com.briravio.portal.render.impl.ContainerRenderer;
import com.briravio.portal.presentation.style.frame.Rect;
import com.briravio.portal.layer.HeadersContainerLayer;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.style.impl.CompositeStyler;
import com.briravio.portal.style.impl.GroupStyler;
import com.briravio.portal.style.impl.IdLayer;
import com.briravio.portal.style.impl.NamedLayer;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.logging.debug.DebugLog;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextListener;

/**
 * Sets up the app: contextInitialized() stores app infos and registers this as a share handler; configure()
 * reshapes the main layout and stylers.
 */
public abstract class AppInit implements ShareHandler, ServletContextListener {

	/**
	 * Subclasses supply the styler that LazyStylerProvider hands out on each getStyler call.
	 */
	protected abstract StyleFactory createStyleProvider();

	@Override
	@SuppressWarnings("unchecked")
	public void onConfigure(final PortalConfig config) {
		final ServletContext session = (ServletContext) config.get(ShareKeys.SESSION);

		final Rect[] rects = (Rect[]) session.getAttribute(ShareKeys.RECTS);

		final Map<String, MapView> map = (Map<String, MapView>) session
				.getAttribute(ShareKeys.LAYOUTS);

		final MapView layout = map.get(ShareKeys.MAIN_LAYOUT);

		// An empty rect array leaves the viewport as is; with three rects, rects[2] is applied.
		if (rects.length != 0) {
			layout.getViewport().update(rects[rects.length - 1], false);
		}

		final StyleFactory appStyles = StylerProvider.createStyler(config, null,
				new LazyStylerProvider(this));

		config.put(ShareKeys.STYLE_FACTORY, appStyles);

		final CompositeStyler app = (CompositeStyler) session
				.getAttribute(ShareKeys.APP_STYLER);
		final CompositeStyler spec = (CompositeStyler) session
				.getAttribute(ShareKeys.SPECIFIC_STYLER);

		// Matchers are cleared before the GroupStylers are added, so the new stylers are never
		// touched by these loops.
		Enumeration<?> en = Collections.enumeration(app.getStylers());

	
		while (en.hasMoreElements()) {
			final StyleSource ps = (StyleSource) en.nextElement();
			if (ps instanceof ContainerRenderer) {
				((ContainerRenderer) ps).setMatcher(null);
			}
		}

		// The specific styler is optional, unlike the app styler, which is dereferenced
		// unconditionally.
		if (spec != null) {
			en = Collections.enumeration(spec.getStylers());
			while (en.hasMoreElements()) {
				final StyleSource ps = (StyleSource) en.nextElement();
				if (ps instanceof ContainerRenderer) {
					((ContainerRenderer) ps).setMatcher(null);
				}
			}
		}

		app.addStyler(new GroupStyler("iti"));
		if (spec != null) {
			spec.addStyler(new GroupStyler("iti"));
		}

		// layer slots 4, 8 and 13 are replaced by the itinerary layers and the home page headers
		final Layer[] strates = layout.getLayerSet().getItems();

		// The layer array must hold at least 14 entries, since index 13 is written below.
		strates[4] = new IdLayer("iti");
		
		strates[8] = new NamedLayer("iti");

		// If the cache lookup fails, slots 4 and 8 are still replaced and slot 13 keeps its
		// previous layer.
		try {
			final NodeList nodes = new NodeList();
			final AppSettings cache = config.getSettings();

			final Document categories = cache.getDocument("10-homepage");

			final CellList ids = categories.getLinkList(PageTemplate.TEMPLATE_HOME_ALWAYS_ON_MAP_QL_ID);

			if (ids != null) {
				// Each linked page is fetched in list order, so the headers layer is built from
				// them in the homepage's link order.
				if (ids.size() != 0)
					for (int i = 0; i < ids.size(); i++) {
						nodes.add(cache.getPage(ids.get(i).getId()));
					}
			}

			strates[13] = new HeadersContainerLayer(
					nodes);
		} catch (final CacheException e) {
			e.printStackTrace();
		}

		// Clearing and then adding the edited array swaps in every slot change at once, keeping
		// the original order.
		layout.getLayerSet().clear();

		layout.getLayerSet().addAll(strates);

	}

	@Override
	public void contextInitialized(final javax.servlet.ServletContextEvent context) {

		// The start time is used only for the debug timing message below.
		final long start = System.currentTimeMillis();

		final ServletContext session = context.getServletContext();

		// The config must already be stored under ShareKeys.PORTAL_CONFIG when this listener runs;
		// otherwise conf is null here.
		final PortalConfig conf = (PortalConfig) session
				.getAttribute(ShareKeys.PORTAL_CONFIG);
		final AppContext appContext = (AppContext) conf.get(ShareKeys.APP_CONTEXT);

		final AppSettings cache = conf.getSettings();

		final String basePath = appContext.getRootPath();

		final AssetResolver resolver = (AssetResolver) conf
				.get(ShareKeys.RESOLVER);

		final PortalResources resources = (PortalResources) conf
				.get(ShareKeys.RESOURCES);

		final AppInfos infos = new AppInfos(
				resolver, basePath, cache, new DefaultActionHandler(),
				new DefaultEventHandler(), conf, resources);

		session.setAttribute(ShareKeys.APP_INFOS, infos);

		conf.addHandler(this);

		if (DebugLog.getInstance().isEnabled()) {
			DebugLog.getInstance().log(
					"limousin app init in : "
							+ (System.currentTimeMillis() - start) + " ms",
					Log.VERBOSE);
		}
	}

	@Override
	public void contextDestroyed(javax.servlet.ServletContextEvent event) {
	}

}
