package com.briravio.application.creusotmontceau.pages;

/**
 * The stage step.
 *
 */
public class RouteStep extends RouteContent {

	final PoiListBuilder builder;

	/**
	 * position and order are stored as given. Nothing here checks that they are unique or in
	 * range.
	 */
	public int position;
	public String label;
	public boolean visited;
	public int order;

	/**
	 * Constructor.
	 * 
	 * @param p_rou - a reference to the route
	 * @param p_nam - the stage step name
	 * @param p_pos - the stage step position
	 * @param p_lab - the stage step label
	 * @param p_des - the stage step description
	 * @param p_vis - the stage visited indicator
	 * @param p_ord - the order
	 * @param p_add - the stage step address
	 * @param p_fav - the stage is a favorite
	 */
	public RouteStep(PoiListBuilder p_rou, String p_nam, int p_pos, String p_lab, String p_des, boolean p_vis, int p_ord, String p_add, boolean p_fav) 
	{
		// Base class constructor
		super(p_rou);

		// Initialize reference
		builder = p_rou;

		this.name = p_nam;
		this.position = p_pos;
		this.label = p_lab;
		this.description = p_des;
		this.visited = p_vis;
		this.order = p_ord;
		this.address = p_add;
		this.favorite = p_fav;
		// -1 means no distance yet, so DistanceComparator sorts this step after every step that
		// has a real distance.
		this.distance = -1.0f;
	}

}
