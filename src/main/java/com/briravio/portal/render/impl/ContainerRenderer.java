/*
 * Renders what a headers container layer holds. A ResultBuilder's entries are drawn straight from
 * their documents, while any other result is walked page by page through renderResolved, so each
 * page is skipped, drawn as one document or expanded according to its mode.
 */
package com.briravio.portal.render.impl;

import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.page.Page;
import com.briravio.portal.broker.result.Entry;
import com.briravio.portal.broker.result.EntryIterator;
import com.briravio.portal.engine.result.ResultBuilder;
import com.briravio.portal.broker.result.ResultIterator;
import com.briravio.portal.broker.result.Results;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.style.ComponentList;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.layer.AbstractLayer;
import com.briravio.portal.layer.HeadersContainerLayer;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.render.ItemRenderer;
import com.briravio.portal.render.RendererFactory;

/**
 * 
 * Renders the pages or entries held by a headers container layer.
 *
 */
public class ContainerRenderer extends BasicRenderer {

	public ContainerRenderer(AppSettings store, RendererFactory factory) {
		super(store, factory);
		// Replaces the name set by BasicRenderer so that this renderer pairs with the type string
		// HeadersContainerLayer returns; the two strings must stay equal.
		setName("IFOI_HEADERS_CONTAINER_LAYER_TYPE");
	}

	@Override
	public void render(StringBuffer buffer, Layer layer, ComponentList cv,
			ViewBox box, Parameters param) {
		HeadersContainerLayer hclayer = (HeadersContainerLayer) layer;
		Results result = hclayer.getContent();

		if (result instanceof ResultBuilder) {
			renderEntries(buffer, box, hclayer, (ResultBuilder) result, param);

		} else {
			renderChildren(buffer, box, hclayer, result, param);

		}
	}

	protected final void renderChildren(StringBuffer buffer, ViewBox box,
			AbstractLayer layer, Results result, Parameters param) {
		// The store is resolved once and shared by every child page of the result.
		AppSettings store = resolveStore(layer);
		ResultIterator children = result.iterator();

		while (children.hasNext()) {
			Page node = children.next();
			renderResolved(buffer, box, store, node, param);

		}
	}

	protected final void renderEntries(StringBuffer buffer, ViewBox box,
			AbstractLayer layer, ResultBuilder result, Parameters param) {
		EntryIterator iterator = result.entryIterator();
		Entry item = null;
		while (iterator.hasNext()) {
			item = iterator.next();
			// Entries without an index are skipped; the rest go to the item renderer chosen for
			// their document, with no store lookup at all.
			if (item.getIndex() != null) {
				ItemRenderer renderer = factory.getItemRenderer(item
						.getDocument());
				renderer.renderItem(item.getDocument(), item.getIndex(),
						buffer, box, param);
			}
		}
	}

}
