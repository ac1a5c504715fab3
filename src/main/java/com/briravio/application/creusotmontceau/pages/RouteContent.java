package com.briravio.application.creusotmontceau.pages;

import java.util.Date;

/**
 * The application route content definition (base class for different kinds of content).
 *
 */
public abstract class RouteContent {

	final PoiListBuilder owner;

	public String name;
	public String description;
	public boolean favorite;
	public String address;
	/**
	 * -1 is the no-distance marker read by DistanceComparator. Subclasses that leave it unset get
	 * 0.0f.
	 */
	public float distance;
	public Date startDate;
	public Date endDate;
	public boolean active;

	/**
	 * Constructor.
	 * 
	 * @param p_rou - a reference to the route
	 */
	public RouteContent(PoiListBuilder p_rou) 
	{
		// Initialize reference
		this.owner = p_rou;
	}

}
