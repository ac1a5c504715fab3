/*
 * Chooses renderers: an item renderer per document, an index renderer per mode, and a node
 * renderer per page.
 */
package com.briravio.portal.render;

import com.briravio.portal.data.model.Document;
import com.briravio.portal.broker.page.Page;

public interface RendererFactory {

	ItemRenderer getItemRenderer(Document document);

	PartRenderer getIndexRenderer(int mode);

	PartRenderer getNodeRenderer(Page node);

}
