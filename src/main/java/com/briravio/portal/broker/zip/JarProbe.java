/*
 * Checks a directory for archive files named h, i and p in that order, accepting the .cam or the
 * .jar form of each.
 */
package com.briravio.portal.broker.zip;

import java.io.File;

/**
 * Probes a content folder: valid when it holds the first count archives of h, i and p, each as
 * .cam or .jar.
 */
class JarProbe extends ArchiveProbe {
	private static final String[] NAMES = { "h", "i", "p" };

	@Override
	void probe(File dir, int count) {
		valid = dir.isDirectory();
		// A count above 3 still checks only three names, and a count of 0 or less needs only the
		// directory. Example: with count 2, h and i must exist.
		for (int i = 0; valid && i < count && i < NAMES.length; i++)
			valid = new File(dir, NAMES[i] + ".cam").isFile() || new File(dir, NAMES[i] + ".jar").isFile();
	}
}
