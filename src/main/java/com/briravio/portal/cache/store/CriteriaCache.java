/*
 * Extends the disk-backed cache by holding a FilterSpec given at construction; directories and
 * catalog pass straight through to the parent constructor.
 */
package com.briravio.portal.cache.store;

import com.briravio.portal.broker.FilteredCache;
import com.briravio.portal.broker.FilterSpec;
import com.briravio.portal.loader.Catalog;

public class CriteriaCache extends DiskBackedCache implements FilteredCache{
   
   private FilterSpec filter;
   
   public CriteriaCache (String cacheRootDir, String stateRootDir, Catalog catalog, FilterSpec filter) {
      super (cacheRootDir, stateRootDir, catalog);
      this.filter = filter;
   }
}
