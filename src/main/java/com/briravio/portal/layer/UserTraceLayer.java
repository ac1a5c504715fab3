/*
 * Layer identified by a name and an index that also holds a position tracker; its type is a fixed
 * string, and two instances are equal when class, type, name and index all match, the tracker
 * being ignored.
 */
package com.briravio.portal.layer;

import com.briravio.portal.userlocator.gps.PositionTracker;

/**
 * 
 * A user trace layer.
 * Identifies its associated name & id.
 * 
 */
public class UserTraceLayer implements Layer {
	private String name;

	private int index;

	PositionTracker locator;

	public UserTraceLayer(String name, int id, PositionTracker l) {
		this.name = name;
		index = id;
		locator = l;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.briravio.portal.layer.Layer#getLayerType()
	 */
	@Override
	public String getLayerType() {
		return "USER_TRACE_LAYER_TYPE";
	}

	@Override
	public boolean equals(Object layer) {
		// Class names are compared exactly, so an instance of a subclass never equals this one,
		// and null gives false.
		if (layer != null && layer.getClass().getName().equals(this.getClass().getName())) {
			return (((UserTraceLayer) layer).getLayerType().equals(getLayerType()) && ((UserTraceLayer) layer).getName().equals(getName()) && ((UserTraceLayer) layer).getIndex() == getIndex());
		}
		return false;
	}

}
