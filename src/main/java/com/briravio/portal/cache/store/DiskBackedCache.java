/*
 * Adds a partition index rooted at a separate state directory to the local cache store, whose
 * constructor sets up directories and loads cached pages first.
 */
package com.briravio.portal.cache.store;

import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.PartitionIndex;
import com.briravio.portal.loader.Catalog;

public class DiskBackedCache extends LocalCacheStore implements AppSettings {
   PartitionIndex fileIndex;
   
   public DiskBackedCache (String cacheRootDir, String stateRootDir, Catalog catalog) {
      super(cacheRootDir, catalog);
      fileIndex = new LocalPartitionIndex(stateRootDir);
   }
}
