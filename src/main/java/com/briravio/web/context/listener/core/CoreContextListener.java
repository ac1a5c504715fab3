/*
 * Prepares the shared context every servlet relies on. At start it builds a local PortalConfig
 * rooted at the context's folder, stores it with the responder, lock and two empty maps as
 * attributes, and registers itself as the config's first handler. When the config is configured,
 * onConfigure measures the content's extent and turns it into zoom levels, a centred main view and
 * a styler chain. It stores them under fixed keys for the servlets.
 */
package com.briravio.web.context.listener.core;

import com.briravio.core.map.MapView;
import com.briravio.portal.AppContext;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalProfile;
import com.briravio.portal.ServiceKeys;
import com.briravio.portal.PortalSettings;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.StorageDevice;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.result.ResultIterator;
import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.engine.query.QueryClause;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.loader.Catalog;
import com.briravio.portal.loader.Table;
import com.briravio.portal.presentation.render.location.OffsetLocation;
import com.briravio.portal.presentation.style.frame.Rect;
import com.briravio.portal.render.impl.BasicRenderer;
import com.briravio.portal.render.impl.ContainerRenderer;
import com.briravio.portal.render.impl.SvgRendererFactory;
import com.briravio.portal.style.impl.CompositeStyler;
import com.briravio.portal.style.impl.GroupStyler;
import com.briravio.portal.sync.RequestLock;
import com.briravio.runtime.AppDirectory;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Sets up what every servlet of the web app reads from the shared context: the PortalConfig of a
 * local portal whose content is the context's root folder, the Responder, the RequestLock and the
 * maps of map views and map request times. Each time the config is configured (first of its
 * handlers, once the content broker is set), it puts the map set-up drawn from the content: the
 * zoom levels, the main layout (also the default view), and the styler that draws the map views.
 */
public class CoreContextListener implements ServletContextListener, ShareHandler {

	/** Size in pixels of the map views. */
	static final int MAP_WIDTH = 320;
	/**
	 * The margin is subtracted from these sizes before scaling, leaving 250 by 410 pixels for the
	 * content.
	 */
	static final int MAP_HEIGHT = 480;

	/** Margin in pixels that MapViewFactory keeps around a feature. */
	static final int MARGIN = 70;

	/** Zoom levels, each half the frame of the next. */
	static final int LEVELS = 5;

	/** Layer slots of the main layout: AppInit fills 4, 8 and 13, MapViewFactory free ones. */
	static final int LAYER_SLOTS = 14;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		ServletContext context = event.getServletContext();
		// The context must also be an AppDirectory, as WebAppContext is; otherwise this cast
		// throws.
		String root = ((AppDirectory) context).getRoot();
		// The same lock object goes into the config and the context, so the portal and the
		// servlets synchronise on one lock.
		RequestLock lock = new RequestLock();

		PortalConfig config = new PortalConfig();
		// The context serves as both session and parameters, and FacebookShareHandler reads it
		// back from SESSION.
		config.put(ShareKeys.SESSION, context);
		config.put(ShareKeys.PARAMETERS, context);
		config.put(ShareKeys.STORAGE_ROOT, new StorageDevice(root));
		config.put(ShareKeys.settingsKey, new PortalSettings(PortalSettings.LOCAL, root, root));
		config.put(ShareKeys.APP_CONTEXT, new AppContext(root));
		config.put(ShareKeys.REQUEST_LOCK, lock);
		config.setLocale(Locale.getDefault().getLanguage());
		config.put(ServiceKeys.PORTAL_PROFILE, new PortalProfile());

		context.setAttribute(ShareKeys.PORTAL_CONFIG, config);
		context.setAttribute(ShareKeys.RESPONDER, new Responder());
		context.setAttribute(ShareKeys.REQUEST_LOCK, lock);
		// RESULTS must exist before configuring, because onConfigure puts the main view into it.
		context.setAttribute(ShareKeys.RESULTS, new Hashtable());
		context.setAttribute(ShareKeys.SESSION_MAP, new Hashtable());
		// Added before any later listener such as FacebookShareHandler can add its own, which
		// makes this the first handler configured.
		config.addHandler(this);
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	/**
	 * The zoom levels (finest first, the coarsest showing every record's bounds with the margin)
	 * under ZOOM_LEVELS and RECTS; the main layout, centred on the records' bounds at the coarsest
	 * level, under LAYOUTS[MAIN_LAYOUT] and RESULTS[DEFAULT_ID]; the styler of the ifoi group, the
	 * documents (SVG) and the containers under STYLER, APP_STYLER and FIRST/SECOND/THIRD_STYLER.
	 */
	@Override
	public void onConfigure(PortalConfig config) {
		ServletContext context = (ServletContext) config.get(ShareKeys.SESSION);
		AppSettings content = config.getSettings();
		double[] box = extent(content);
		double width = box == null ? 0 : box[2] - box[0];
		double height = box == null ? 0 : box[3] - box[1];
		// Takes the scale that fits both axes. Extent 500 by 820 gives max(500/250, 820/410) = 2.
		double scale = Math.max(width / (MAP_WIDTH - MARGIN), height / (MAP_HEIGHT - MARGIN));
		// No content, or content that is a single point, gives zero; a scale of 1 keeps the levels
		// non-zero.
		if (scale <= 0) {
			scale = 1;
		}
		Rect[] levels = new Rect[LEVELS];
		for (int i = 0; i < LEVELS; i++) {
			// Scale 2 gives levels 0.125, 0.25, 0.5, 1 and 2, so the last, coarsest level shows
			// the whole extent.
			double s = scale / (1 << (LEVELS - 1 - i));
			levels[i] = new Rect(s, s);
		}
		// Centred on the extent, or on 0,0 with no content, at the coarsest level, with all layer
		// slots empty.
		MapView main = new MapView(box == null ? new OffsetLocation(0, 0) : new OffsetLocation(
				(box[0] + box[2]) / 2, (box[1] + box[3]) / 2), levels[LEVELS - 1], new Layer[LAYER_SLOTS],
				MAP_WIDTH, MAP_HEIGHT, true);
		Map layouts = new Hashtable();
		layouts.put(ShareKeys.MAIN_LAYOUT, main);
		((Map) context.getAttribute(ShareKeys.RESULTS)).put(ShareKeys.DEFAULT_ID, main);

		SvgRendererFactory svg = new SvgRendererFactory();
		// Stylers are tried in the order added: the ifoi group, then documents, then containers.
		CompositeStyler styler = new CompositeStyler(true, null, true);
		styler.addStyler(new GroupStyler("ifoi"));
		styler.addStyler(new BasicRenderer(content, svg));
		styler.addStyler(new ContainerRenderer(content, svg));

		context.setAttribute(ShareKeys.ZOOM_LEVELS, levels);
		// Both keys hold the same array, and all five styler keys below hold the same styler.
		context.setAttribute(ShareKeys.RECTS, levels);
		context.setAttribute(ShareKeys.LAYOUTS, layouts);
		context.setAttribute(ShareKeys.STYLER, styler);
		context.setAttribute(ShareKeys.APP_STYLER, styler);
		context.setAttribute(ShareKeys.FIRST_STYLER, styler);
		context.setAttribute(ShareKeys.SECOND_STYLER, styler);
		context.setAttribute(ShareKeys.THIRD_STYLER, styler);
	}

	/** {minX, minY, maxX, maxY} of the bounds of the records of the content's tables, or null. */
	static double[] extent(AppSettings content) {
		Catalog catalog = content == null ? null : content.getCatalog();
		if (catalog == null) {
			return null;
		}
		Table[] tables = catalog.getTables(catalog.getLevel());
		// One clause per table of the catalog's current level, with no filter, so every record is
		// queried.
		QueryClause[] clauses = new QueryClause[tables.length];
		for (int i = 0; i < tables.length; i++) {
			clauses[i] = new QueryClause(tables[i], null);
		}
		double[] box = null;
		try {
			ResultIterator pages = content.query(new Query(clauses, null, null)).iterator();
			while (pages.hasNext()) {
				Bounds b = pages.next().getBounds();
				// Records without bounds do not widen the box, and if none has bounds the result
				// stays null.
				if (b == null) {
					continue;
				}
				if (box == null) {
					// The first bounds seed the box; the min and max below then leave it unchanged
					// for that record.
					box = new double[] { b.getX1(), b.getY1(), b.getX2(), b.getY2() };
				}
				box[0] = Math.min(box[0], b.getX1());
				box[1] = Math.min(box[1], b.getY1());
				box[2] = Math.max(box[2], b.getX2());
				box[3] = Math.max(box[3], b.getY2());
			}
		} catch (CacheException e) {
			// A cache failure keeps whatever extent was gathered so far, which may be partial or
			// null.
			e.printStackTrace();
		}
		return box;
	}
}
