/*
 * Base of a probe that leaves its verdict in valid, which starts false.
 */
package com.briravio.portal.broker.zip;

import java.io.File;

/**
 * Checks whether a path is a content archive; the answer is left in valid.
 */
abstract class ArchiveProbe {
	boolean valid = false;

	abstract void probe(File path, int count);
}
