package com.briravio.portal.cache.store;

import com.briravio.portal.core.page.geo.Bounds;
import com.briravio.portal.core.query.SelectionCriteria;

class IncludeFilter extends CriteriaFilter{
   IncludeFilter (SelectionCriteria criteria) {
      super (criteria);
   }
   
   @Override
   boolean accepts (Bounds bounds) {
      // Used for mode 0; a page passes when the criteria include its bounds.
      return criteria.includes(bounds);
   }   
}
