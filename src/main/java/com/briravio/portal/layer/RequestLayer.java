package com.briravio.portal.layer;

import com.briravio.portal.engine.query.Query;

/**
 * 
 * A request layer.
 * Identifies its associated source query.
 * 
 */
public class RequestLayer extends AbstractLayer {

	private Query source;

	public Query getSource() {
		return source;
	}

	@Override
	public String getLayerType() {
		return "IFOI_REQUEST_LAYER_TYPE";
	}

	/**
	 * Built without a store and with no source set here.
	 */
	protected RequestLayer() {
		super(null);
	}

}
