package com.briravio.portal.cache.store;

import com.briravio.portal.core.page.geo.Bounds;
import com.briravio.portal.core.query.SelectionCriteria;

class ExcludeFilter extends CriteriaFilter {
   
   ExcludeFilter (SelectionCriteria criteria) {
      super (criteria);
   }
   
   @Override
   boolean accepts (Bounds bounds) {
      // Used for mode 2; a page passes when the criteria exclude its bounds.
      return criteria.excludes(bounds);
   }   
}
