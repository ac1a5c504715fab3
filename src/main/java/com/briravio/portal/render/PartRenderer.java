/*
 * Appends output to a shared buffer, either for a whole page through renderNode or for one item at
 * an index through renderAt.
 */
package com.briravio.portal.render;

import com.briravio.portal.broker.page.Page;
import com.briravio.portal.broker.result.Item;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.style.ViewBox;

public interface PartRenderer {

	void renderNode(Page root, StringBuffer buffer, ViewBox box,
			Parameters param);

	void renderAt(int index, Item item, StringBuffer buffer, ViewBox box,
			Parameters param);

}
