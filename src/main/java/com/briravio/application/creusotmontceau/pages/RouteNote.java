package com.briravio.application.creusotmontceau.pages;

/**
 * The geo-located note.
 *
 */
public class RouteNote extends RouteContent {

	final PoiListBuilder builder;

	/**
	 * Constructor.
	 * 
	 * @param p_rou - a reference to the route
	 * @param p_nam - the note name
	 * @param p_des - the note description
	 * @param p_add - the note address
	 * @param p_fav - the note is a favorite
	 */
	public RouteNote(PoiListBuilder p_rou, String p_nam, String p_des, String p_add, boolean p_fav) 
	{
		// Base class constructor
		super(p_rou);

		// Initialize reference
		builder = p_rou;

		this.name = p_nam;
		this.description = p_des;
		this.address = p_add;
		this.favorite = p_fav;
		// -1 marks the note as having no distance, so DistanceComparator places it after all
		// measured items.
		this.distance = -1.0f;
	}

}
