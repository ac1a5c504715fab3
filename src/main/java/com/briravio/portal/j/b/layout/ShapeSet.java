package com.briravio.portal.j.b.layout;

/**
 * Shape set.
 *
 */
public class ShapeSet {

	/** Set name. */
	private String name;
	
	/** Shapes. */
	private ShapeList[] shapes;
	
	/**
	 * Create a set of shapes.
	 * @param name
	 * @param shapes
	 */
	public ShapeSet(String name, ShapeList[] shapes) {
		// Keeps the caller's array as is; the lists are neither sorted nor checked.
		this.shapes = shapes;
		this.name = name;
	}
	
	/**
	 * Gets a shape list with a matching key.
	 * 
	 * @param key
	 */
	public ShapeList find(String key) {
		// Returns the first list with an equal key, or null. Every list must have a non-null key,
		// or the lookup throws.
		for(int i = 0; i < shapes.length; i++)
			if( shapes[i].getKey().equals(key) )
				return shapes[i];
		return null;
	}
	
	/**
	 * Gets the shapes list.
	 *  
	 * @return
	 */
	public ShapeList[] getShapes() {
		return shapes;
	}
	
}
