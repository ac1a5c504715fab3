package com.briravio.portal.cache.store;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.SelectionCriteria;

class ExcludeFilter extends CriteriaFilter {
   
   ExcludeFilter (SelectionCriteria criteria) {
      super (criteria);
   }
   
   @Override
   boolean accepts (Bounds bounds) {
      // Used for mode 2; a page passes when its bounds contain the criteria box.
      return criteria.matchesContains(bounds);
   }   
}
