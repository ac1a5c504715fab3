/*
 * Renders the page named by a string layer: the layer's value is looked up as a page in the
 * resolved store, and renderResolved turns the page's display mode into either a single document
 * render or a whole-page render by a renderer from the factory. Subclasses reuse renderResolved
 * for each page they walk.
 */
package com.briravio.portal.render.impl;

import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.style.ComponentList;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.layer.StringLayer;
import com.briravio.portal.render.ItemRenderer;
import com.briravio.portal.render.PartRenderer;
import com.briravio.portal.render.RendererFactory;

/**
 * 
 * Renders the page named by a string layer, resolved through the layer's
 * cache service or the default one.
 * 
 */
public class BasicRenderer extends AbstractRenderer {

	/**
	 * The name LAYER_TYPE is also what StringLayer.getLayerType returns, which pairs this renderer
	 * with string layers; keep the two equal.
	 */
	public BasicRenderer(AppSettings store, RendererFactory factory) {
		super(StringLayer.LAYER_TYPE, store, factory);
	}

	@Override
	public void render(StringBuffer buffer, Layer layer, ComponentList cv,
			ViewBox box, Parameters param) {
		StringLayer slayer = (StringLayer) layer;
		String mapId = slayer.getValue();
		AppSettings store = resolveStore(slayer);

		try {
			// A CacheException from the page lookup ends the call without a rethrow, so nothing is
			// drawn for this layer.
			Page node = store.getPage(mapId);
			renderResolved(buffer, box, store, node, param);

		} catch (CacheException e) {

			return;
		}
	}

	protected final void renderResolved(StringBuffer buffer, ViewBox box,
			AppSettings store, Page node, Parameters parameters) {

		int mode = resolveMode(node, box);

		if (mode == 0) {
			return;
		}

		// Mode 1: the document is fetched by the page's name and drawn at the page's index by the
		// item renderer the factory picks for that document.
		if (mode == 1) {
			try {
				Document doc = store.getDocument(node.getName());

				ItemRenderer renderer = factory.getItemRenderer(doc);
				renderer.renderItem(doc, node.getIndex(), buffer, box,
						parameters);
			} catch (CacheException e) {

				return;
			}
		} else if (mode == 2) {
			PartRenderer renderer = factory.getNodeRenderer(node);
			renderer.renderNode(node, buffer, box, parameters);
		}
	}

}
