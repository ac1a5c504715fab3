package com.briravio.application.creusotmontceau.pages;

/**
 * A route attribute.
 *
 */
public class RouteAttribute {

	final PageTemplate owner;
	public String key;
	public String value;

	/**
	 * Constructor.
	 * 
	 * @param p_own - a reference to the page
	 * @param p_key - a key
	 * @param p_val - a value
	 */
	public RouteAttribute(PageTemplate p_own, String p_key, String p_val)
	{
		// Initialize reference
		this.owner = p_own;

		// Key and value are stored as passed. Nothing here checks for null or for duplicate keys.
		this.key = p_key;
		this.value = p_val;
	}

}
