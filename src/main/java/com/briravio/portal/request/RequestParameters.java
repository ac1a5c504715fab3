package com.briravio.portal.request;

/**
 * Query parameters that page links carry after the page id.
 */
public class RequestParameters {

	/**
	 * Appended after "getInfoFoi?id=...&" when a page links to itself or to the settings page.
	 */
	public static final String PARAM_07_PAGE = "page=7";
}
