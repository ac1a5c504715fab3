package com.briravio.portal.render.impl;

import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.layer.AbstractLayer;
import com.briravio.portal.presentation.view.output.NamedElement;
import com.briravio.portal.render.RendererFactory;

/**
 * Base for renderers: keeps a default cache service and the factory that picks sub-renderers.
 */
public abstract class AbstractRenderer extends NamedElement {

	private AppSettings cacheService;

	protected RendererFactory factory;

	public AbstractRenderer(String type, AppSettings store,
			RendererFactory factory) {
		// The type becomes the element name; subclasses may replace it with setName.
		super(type);
		cacheService = store;
		this.factory = factory;
	}

	/**
	 * 
	 * Resolves the display mode of a page.
	 * 
	 * @param node
	 * @param box
	 * @return mode: 0 when there is nothing to draw, 1 to draw the page's
	 *         document, 2 to expand its children
	 */
	protected final int resolveMode(Page node, ViewBox box) {
		int mode = 0;
		if (node.isReady()) {
			Bounds bounds = node.getBounds();
			if (bounds != null) {
				// TYPE_POINT with equal corners is a single point
				if (bounds == null || bounds.getType() != Bounds.TYPE_POINT
						|| !(bounds.getX1() == bounds.getX2())
						|| !(bounds.getY1() == bounds.getY2()))
					mode = 1;
				// Single-point bounds or an incomplete page gives 2 (expand children); any other
				// ready page with bounds gives 1 (draw its document).
				if (mode == 0 || !node.isComplete())
					mode = 2;
				else {
					mode = 1;
				}
			}
		}
		return mode;
	}

	/**
	 * A layer's own cache service wins; a null store falls back to the one given at construction.
	 */
	protected final AppSettings resolveStore(AbstractLayer layer) {
		return (layer.getStore() == null) ? cacheService : layer.getStore();
	}

}
