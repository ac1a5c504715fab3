package com.briravio.portal.cache.store;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.SelectionCriteria;

class IncludeFilter extends CriteriaFilter{
   IncludeFilter (SelectionCriteria criteria) {
      super (criteria);
   }
   
   @Override
   boolean accepts (Bounds bounds) {
      // Used for mode 0; a page passes when its bounds equal the criteria box.
      return criteria.matchesEqual(bounds);
   }   
}
