/*
 * Creates the state directory, with any missing parents, when the index is built.
 */
package com.briravio.portal.cache.store;

import com.briravio.portal.broker.PartitionIndex;

import java.io.File;

/**
 * Partition index kept in a state directory, made when missing.
 */
class LocalPartitionIndex implements PartitionIndex {
	LocalPartitionIndex(String stateRootDir) {
		File stateDir = new File(stateRootDir);
		if (!stateDir.exists())
			stateDir.mkdirs();
	}
}
