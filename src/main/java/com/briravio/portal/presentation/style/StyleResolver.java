/*
 * Base for style sources that picks a Matcher and routes StyleFactory style calls to resolve.
 * matches uses the instance matcher set by setMatcher first, then the static defaultMatcher, and
 * falls back to the subclass's getMatcher only when both are null.
 */
package com.briravio.portal.presentation.style;

import com.briravio.portal.broker.Holder;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.Styled;

/**
 * Abstract style resolver.
 *
 */
public abstract class StyleResolver implements StyleSource {
	
	private Matcher matcher;
	
	private static Matcher defaultMatcher = null;
	
	/**
	 * Creates a style resolver.
	 *
	 */
	public StyleResolver() {
		this.matcher = null;
	}
	
	public abstract Matcher getMatcher();
	
	public void setMatcher(Matcher m) {
		matcher = m;
	}
	
	/* (non-Javadoc)
	 * @see com.briravio.portal.presentation.style.StyleSource#matches(com.briravio.portal.layer.Layer, com.briravio.portal.presentation.style.ViewBox, com.briravio.portal.presentation.Parameters)
	 */
	@Override
	public boolean matches(Layer l, ViewBox viewBox, Parameters parameters) {
		if (matcher != null)
			return matcher.matches(this, l, viewBox);
		else if (defaultMatcher != null)
			return defaultMatcher.matches(this, l, viewBox);
		else
			return getMatcher().matches(this, l, viewBox);
	}

	/* (non-Javadoc)
	 * @see com.briravio.portal.presentation.StyleFactory#style(com.briravio.portal.broker.Holder, com.briravio.portal.presentation.Marker)
	 */
	@Override
	public Styled style(Holder h, Marker m) throws StyleException {		
		if (m instanceof ViewBox) {
			// The holder must be a ComponentList or the cast throws, and no parameters are passed.
			return resolve((ComponentList) h, (ViewBox) m, null);
		}
		else if (m instanceof Parameters) {
			// The view box is taken from the first entry of the parameters, which are also passed
			// on.
			return resolve((ComponentList) h, (ViewBox) ((Parameters) m).first(), (Parameters) m);
		}
		
		// Any other marker, including null, ends up here because instanceof fails.
		throw new StyleException(4);
	}
}
