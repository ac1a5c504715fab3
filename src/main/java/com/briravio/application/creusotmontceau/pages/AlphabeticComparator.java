/*
 * Orders list items chronologically: compare casts both arguments to RouteContent, then
 * compareItems compares start dates and only on a tie falls back to comparing end dates.
 */
package com.briravio.application.creusotmontceau.pages;

import java.util.Comparator;

/**
 * Comparator sorting items by start date, then by end date.
 */
class AlphabeticComparator implements Comparator {
    final PoiListBuilder builder;

    AlphabeticComparator(PoiListBuilder builder) {
        this.builder = builder;
    }

    public int compareItems(RouteContent item1, RouteContent item2) {
        // Ascending order
        int res = item1.startDate.compareTo(item2.startDate);
        if(res==0){
            return item1.endDate.compareTo(item2.endDate);
        }
        else {
            return res;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Any argument that is not a RouteContent throws ClassCastException here.
        return compareItems((RouteContent) o1, (RouteContent) o2);
    }

}
