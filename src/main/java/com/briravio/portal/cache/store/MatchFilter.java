package com.briravio.portal.cache.store;

import com.briravio.portal.core.page.geo.Bounds;
import com.briravio.portal.core.query.SelectionCriteria;

class MatchFilter extends CriteriaFilter {
   
   MatchFilter (SelectionCriteria criteria) {
      super (criteria);
   }
   
   @Override
   boolean accepts (Bounds bounds) {
      // Used for mode 1; a page passes when the criteria match its bounds.
      return criteria.matches(bounds);
   }   
}
