/*
 * Decides whether a criteria id covers a partition in the catalog tree by checking the root id,
 * the partition's parent ids and the partition itself.
 */
package com.briravio.portal.loader;

public abstract class AbstractHierarchy implements Catalog {
   @Override
   public boolean covers (int criteria, int partitionId) {
      boolean ok = false;
      int [] ids = getParentIds(partitionId);
      // Example: if partition 5 has parents [2, 1], criteria 2 or 5 gives true and 3 gives false;
      // a partition whose parent ids are null is covered by nothing, not even the root.
      if (ids != null) {
         if (criteria == getRootId()) {
            ok = true;
         }
         else {
            for (int i = 0; i < ids.length; i++) {
               if (ids[i] == criteria) {
                  return true;
               }
            }
            if (criteria == partitionId) {
               ok = true;
            }
         }
      }
      return ok;
   }
}
