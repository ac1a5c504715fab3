package com.briravio.application.creusotmontceau.pages;

import java.util.Comparator;

/**
 * Orders RouteContent items by ascending distance. A distance of -1 means no distance and always
 * sorts last, so a mixed list puts measured items first.
 */
class DistanceComparator implements Comparator {

	final PoiListBuilder owner;

	DistanceComparator(PoiListBuilder p_pow) 
	{
		// Initialize reference
		this.owner = p_pow;
	}

	/**
	 * Compares two RouteContent by distance. The item without distance comes after the item with distance.
	 * 
	 * @param p_pri1 - a RouteContent
	 * @param p_pri2 - another RouteContent
	 * 
	 * @return the comparison value
	 */
	public int compareDistance(RouteContent p_pri1, RouteContent p_pri2) 
	{
		// Starts at 1 so the remaining case, where the first distance is greater, needs no branch.
		int lv_res = 1;

		// Compare
		if (p_pri1.distance == p_pri2.distance)
			lv_res = 0;
		else if (p_pri1.distance == -1)
			lv_res = 1;
		else if (p_pri2.distance == -1)
			lv_res = -1;
		else if (p_pri1.distance < p_pri2.distance)
			lv_res = -1;

		return lv_res;
	}

	@Override
	public int compare(Object p_arg0, Object p_arg1)
	{
		// Throws ClassCastException if either argument is not a RouteContent.
		return compareDistance((RouteContent)p_arg0, (RouteContent)p_arg1);
	}

}
