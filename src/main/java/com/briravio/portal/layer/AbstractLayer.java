package com.briravio.portal.layer;

import com.briravio.portal.broker.CacheService;

/**
 * 
 * A layer.
 * Identifies its associated style.
 * 
 */
public abstract class AbstractLayer implements Layer {

	/**
	 * May be null; renderers then use their default cache service.
	 */
	private CacheService style;

	protected AbstractLayer(CacheService store) {
		
		style = store;
	}

	/**
	 * Returns the style.
	 * 
	 * @return CacheService
	 */
	public CacheService getStyle() {
		return style;
	}

}
