package com.briravio.portal.presentation.style;

import com.briravio.portal.broker.Holder;
import com.briravio.portal.layer.Layer;

/**
 * Component list.
 *
 */
public class ComponentList implements Holder  {
	
	/**
	 * A zero-length array has no slots to write, so one instance serves every empty list.
	 */
	private static Layer[] EMPTY = new Layer[0];
	
	private Layer[] items;
	
	/**
	 * Creates a component list.
	 *
	 */
	public ComponentList() {
		items = EMPTY;
	}
	
	/**
	 * Creates a component list from the provided layer.
	 * 
	 * @param l
	 */
	public ComponentList(Layer l) {
		items = new Layer[1];
		items[0] = l;
	}
	
	/**
	 * Creates a component list from the provided layers.
	 *  
	 * @param layers
	 */
	public ComponentList(Layer[] layers) {
		if( layers==null ) {
			items = EMPTY;
		} else {
				// The array itself is copied, so later changes to the caller's array do not affect
				// this list; the layers inside it are shared.
				items = new Layer[layers.length];
			System.arraycopy(layers, 0, items, 0, layers.length);
		}
	}
	
	/**
	 * Adds a layer at the component list tail.
	 * 
	 * @param l
	 */
	public void add(Layer l) {
		// Each add allocates a new array one longer, so building a list of n layers costs O(n²)
		// copies.
		Layer[] temp = new Layer[items.length+1];
		for (int i = 0; i < items.length; i++) {
			temp[i] = items[i];
		}
		temp[items.length] = l;
		items = temp;
	}
	
	/**
	 * Adds a batch of layers at the component list tail.
	 * 
	 * @param layers
	 */
	public void addAll(Layer[] layers) {
		// The layers argument must not be null.
		Layer[] temp = new Layer[items.length+layers.length];
		for (int i = 0; i < items.length; i++) {
			temp[i] = items[i];
		}
		for (int i = 0; i < layers.length; i++) {
			temp[items.length+i] = layers[i];
		}
		items = temp;
	}

	/**
	 * Gets the inner layers.
	 * 
	 * @return
	 */
	public Layer[] getItems() {
		// This is the list's own array, so writing to it changes the list.
		return items;
	}
	
	/**
	 * Removes all layers from the list.
	 *
	 */
	public void clear() {
		items = EMPTY;
	}
}
