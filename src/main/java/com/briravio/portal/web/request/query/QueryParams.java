/*
 * Two constants that together make the query pair format=properties.
 */
package com.briravio.portal.web.request.query;

/**
 * The query parameter a settings request adds so that the reply is the whole settings data, as
 * key=value lines.
 */
public interface QueryParams {
	String PARAM_NAME = "format";
	String PARAM_VALUE = "properties";
}
