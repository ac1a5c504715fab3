package com.briravio.application.creusotmontceau.pages;

/**
 * The stage.
 *
 */
public class RouteStage extends RouteContent {

	final PoiListBuilder builder;

	public boolean visible;
	public int count;
	public int number;
	/**
	 * code has package access only, unlike the other fields.
	 */
	String code;
	public int startIndex;
	public int endIndex;

	/**
	 * Constructor.
	 * 
	 * @param p_rou - a reference to the route
	 * @param p_nam - the stage name
	 * @param p_num - the stage number
	 * @param p_cod - the stage code
	 * @param p_des - the stage description
	 * @param p_vis - the stage visible indicator
	 * @param p_cou - the count
	 * @param p_add - the stage address
	 * @param p_fav - the stage is a favorite
	 * @param p_sta - the stage start index
	 * @param p_end - the stage end index
	 */
	public RouteStage(PoiListBuilder p_rou, String p_nam, int p_num, String p_cod, String p_des, boolean p_vis, int p_cou, String p_add, boolean p_fav, int p_sta, int p_end) 
	{
		// Base class constructor
		super(p_rou);

		// Initialize reference
		builder = p_rou;

		this.name = p_nam;
		this.number = p_num;
		this.code = p_cod;
		this.description = p_des;
		this.visible = p_vis;
		this.count = p_cou;
		this.address = p_add;
		this.favorite = p_fav;
		// startIndex and endIndex are stored as given. Nothing here checks that start is not past
		// end.
		this.startIndex = p_sta;
		this.endIndex = p_end;
		// -1 marks no distance, so DistanceComparator puts stages after items that have a measured
		// one.
		this.distance = -1.0f;
	}

}
