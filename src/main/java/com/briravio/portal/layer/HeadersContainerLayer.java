package com.briravio.portal.layer;

import com.briravio.portal.broker.result.Results;

/**
 * 
 * A container layer.
 * Identifies its associated set of headers.
 * 
 */
public class HeadersContainerLayer extends AbstractLayer {

	/**
	 * May be a ResultBuilder, which ContainerRenderer renders entry by entry instead of page by
	 * page.
	 */
	private Results content;

	public HeadersContainerLayer(Results r) {
		super(null);
		content = r;
	}

	/**
	 * Returns the content.
	 * 
	 * @return Results
	 */
	public Results getContent() {
		return content;
	}

	@Override
	public String getLayerType() {
		return "IFOI_HEADERS_CONTAINER_LAYER_TYPE";
	}

}
