package com.briravio.application.creusotmontceau.pages;

/**
 * A route link.
 *
 */
public class RouteLink {

	final PageTemplate owner;
	public String link;
	public boolean external;
	public int index;
	public String caption;

	/**
	 * Constructor.
	 * 
	 * @param p_own - a reference to the page
	 * @param p_lin - a link
	 * @param p_ext - external
	 * @param p_ind - a link index
	 * @param p_cap - a caption
	 */
	public RouteLink(PageTemplate p_own, String p_lin, boolean p_ext, int p_ind, String p_cap)
	{
		// Initialize reference
		this.owner = p_own;

		// Values are stored as passed, with no checks. external and index are not interpreted
		// here.
		this.link = p_lin;
		this.external = p_ext;
		this.index = p_ind;
		this.caption = p_cap;
	}

}
