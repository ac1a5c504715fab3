/*
 * Styled value that also exposes its Style through getStyle.
 */
package com.briravio.portal.presentation.style;

import com.briravio.portal.presentation.Style;
import com.briravio.portal.presentation.Styled;

public interface ComputedStyle extends Styled {
	public Style getStyle();
}
