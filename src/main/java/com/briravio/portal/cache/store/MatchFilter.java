package com.briravio.portal.cache.store;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.SelectionCriteria;

class MatchFilter extends CriteriaFilter {
   
   MatchFilter (SelectionCriteria criteria) {
      super (criteria);
   }
   
   @Override
   boolean accepts (Bounds bounds) {
      // Used for mode 1; a page passes when its bounds lie inside the criteria box.
      return criteria.matchesBound(bounds);
   }   
}
