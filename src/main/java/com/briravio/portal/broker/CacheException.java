/*
 * Broker error known only by an integer code kept in CodedException. getMessage reports just that
 * code, e.g. "cache error 7", whatever the cause says.
 */
package com.briravio.portal.broker;

import com.briravio.portal.binding.CodedException;

/**
 * Error of a data broker. Codes: 2 not found or I/O error, 6 partition directory not created,
 * 7 content that cannot be parsed.
 */
public class CacheException extends CodedException {

	public CacheException(int code) {
		super(code);
	}

	public CacheException(int code, Throwable cause) {
		super(code, cause);
	}

	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		return "cache error " + code;
	}
}
