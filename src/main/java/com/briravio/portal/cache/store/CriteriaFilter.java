/*
 * Base of the bounds tests that query builds from a query's criteria; each subclass decides per
 * page whether its bounds pass.
 */
package com.briravio.portal.cache.store;

import com.briravio.portal.engine.content.geom.Bounds;
import com.briravio.portal.engine.query.SelectionCriteria;

abstract class CriteriaFilter {
   final SelectionCriteria criteria;
   
   CriteriaFilter (SelectionCriteria criteria) {
      this .criteria = criteria;
   }
   
   abstract boolean accepts (Bounds bounds);
}
