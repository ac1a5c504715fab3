/*
 * Orders list items by the natural order of their address field; compare casts both arguments to
 * RouteContent, so any other element type throws ClassCastException.
 */
package com.briravio.application.creusotmontceau.pages;

import java.util.Comparator;

/**
 * Comparator sorting items by address, ascending.
 */
class ItemTimeComparator implements Comparator {
    final PoiListBuilder builder;

    ItemTimeComparator(PoiListBuilder builder) {
        this.builder = builder;
    }

    public int compareItems(RouteContent item1, RouteContent item2) {
        // Ascending order
        return item1.address.compareTo(item2.address);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((RouteContent) o1, (RouteContent) o2);
    }

}
