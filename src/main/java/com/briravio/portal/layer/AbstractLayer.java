package com.briravio.portal.layer;

import com.briravio.portal.broker.AppSettings;

/**
 * 
 * A layer.
 * Identifies its associated store.
 * 
 */
public abstract class AbstractLayer implements Layer {

	/**
	 * May be null; renderers then use their default cache service.
	 */
	private AppSettings store;

	protected AbstractLayer(AppSettings store) {
		
		this.store = store;
	}

	/**
	 * Returns the store.
	 * 
	 * @return AppSettings
	 */
	public AppSettings getStore() {
		return store;
	}

}
