package com.briravio.application.creusotmontceau.pages;

import java.util.Comparator;

/**
 * Comparator sorting active items first, by end date, then the other items, by start date.
 */
class FutureFirstComparator implements Comparator {
    final PoiListBuilder builder;

    FutureFirstComparator(PoiListBuilder builder) {
        this.builder = builder;
    }

    public int compareItems(RouteContent item1, RouteContent item2) {
        // Active items always come before inactive ones. endDate must be non-null on every active
        // item, and startDate on every inactive one.
        if(item1.active && item2.active){
            // Both active, ascending end dates
            return item1.endDate.compareTo(item2.endDate);
        }
        else if((!item1.active) && (!item2.active)){
            // Both inactive, ascending start dates
            return item1.startDate.compareTo(item2.startDate);
        }
        else if(item1.active && (!item2.active)){
            return -1;
        }
        else {
            return 1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((RouteContent) o1, (RouteContent) o2);
    }
}
