/*
 * Matcher that delegates to NamedStyle.matches, so non-NamedStyle sources fail the cast.
 */
package com.briravio.portal.presentation.style;

import com.briravio.portal.layer.Layer;

class NameMatcher implements Matcher {
	@Override
	public boolean matches(StyleSource source, Layer l, ViewBox view) {
		return ((NamedStyle) source).matches(l);
	}
}
