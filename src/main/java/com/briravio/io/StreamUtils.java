/*
 * Utility class with one helper, which closes a Closeable, accepts null and swallows IOException.
 */
package com.briravio.io;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {

	private StreamUtils() {
	}

	/** Closes the stream or archive, if any, ignoring errors. */
	public static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}
}
