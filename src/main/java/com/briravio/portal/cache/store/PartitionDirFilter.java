/*
 * Accepts the entries of a directory that are subdirectories with purely numeric names.
 */
package com.briravio.portal.cache.store;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the partition directories of a store: directories whose name is a number.
 */
class PartitionDirFilter implements FilenameFilter {
	PartitionDirFilter(LocalCacheStore store) {
	}

	@Override
	public boolean accept(File dir, String name) {
		// At most 9 digits, so the name always fits an int.
		if (name.length() == 0 || name.length() > 9)
			return false;
		for (int i = 0; i < name.length(); i++)
			if (!Character.isDigit(name.charAt(i)))
				return false;
		// The file-system check comes last, after the cheap name checks have passed.
		return new File(dir, name).isDirectory();
	}
}
