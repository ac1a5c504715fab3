/*
 * Renders one document, at the given index, into a buffer for a view box and parameters.
 */
package com.briravio.portal.render;

import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.style.ViewBox;

public interface ItemRenderer {

	void renderItem(Document document, int index, StringBuffer buffer,
			ViewBox box, Parameters param);

}
