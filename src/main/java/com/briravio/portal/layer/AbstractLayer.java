package com.briravio.portal.layer;

import com.briravio.portal.broker.AppSettings;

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
	private AppSettings style;

	protected AbstractLayer(AppSettings store) {
		
		style = store;
	}

	/**
	 * Returns the style.
	 * 
	 * @return AppSettings
	 */
	public AppSettings getStyle() {
		return style;
	}

}
