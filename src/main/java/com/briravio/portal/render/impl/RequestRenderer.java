/*
 * Renders a request layer by running its source query against the resolved store and drawing each
 * resulting page through the inherited renderChildren.
 */
package com.briravio.portal.render.impl;

import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.engine.query.Query;
import com.briravio.portal.broker.result.Results;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.style.ComponentList;
import com.briravio.portal.presentation.style.ViewBox;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.layer.RequestLayer;
import com.briravio.portal.render.RendererFactory;

/**
 * 
 * Renders the results of the query held by a request layer.
 */
public class RequestRenderer extends ContainerRenderer {

	public RequestRenderer(AppSettings store, RendererFactory factory) {
		super(store, factory);
		// Renames the renderer to the type string RequestLayer returns, so the two pair up.
		setName("IFOI_REQUEST_LAYER_TYPE");
	}

	@Override
	public void render(StringBuffer buffer, Layer layer, ComponentList cv,
			ViewBox box, Parameters param) {
		RequestLayer rlayer = (RequestLayer) layer;

		Query request = rlayer.getSource();

		AppSettings store = resolveStore(rlayer);

		try {
			// A CacheException ends the call quietly; any output already appended stays in the
			// buffer.
			Results result = store.query(request);
			renderChildren(buffer, box, rlayer, result, param);
		} catch (CacheException e) {

			return;
		}
	}

}
