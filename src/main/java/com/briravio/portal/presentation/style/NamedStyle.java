package com.briravio.portal.presentation.style;

import com.briravio.portal.layer.Layer;

/**
 * Abstract named style.
 * 
 */
public abstract class NamedStyle extends StyleResolver {

	/**
	 * One stateless matcher is shared by all named styles.
	 */
	private static NameMatcher NAME_MATCHER = new NameMatcher();

	/** Style name. */
	String name;

	/**
	 * Creates a named style.
	 * 
	 * @param name
	 */
	public NamedStyle(String name) {
		this.name = name;
	}

	/* (non-Javadoc)
	 * @see com.briravio.portal.presentation.style.StyleResolver#getMatcher()
	 */
	@Override
	public Matcher getMatcher() {
		return NAME_MATCHER;
	}

	/**
	 * Sets the style name.
	 * 
	 * @param name
	 */
	protected final void setName(String name) {
		this.name = name;
	}

	/**
	 * Checks if the name matches the provided layer.
	 * 
	 * @param l
	 * @return
	 */
	public boolean matches(Layer l) {
		if (l != null) {
			// Matches only when the layer type equals the name exactly; a null name or null layer
			// type never matches.
			if (l.getLayerType() != null && l.getLayerType().equals(name))
				return true;
		}
		return false;
	}
}
