/*
 * Holds the fields of one video as plain public fields. The constructor sets them once, and any
 * caller can read or overwrite them.
 */
package com.briravio.application.creusotmontceau.pages;

/**
 * A video of a page section: the link fields of a RouteLink plus the video size.
 */
public class VideoInfo {
	public String link;
	public boolean external;
	public int index;
	public String caption;
	/**
	 * Width and height are stored as given; no range is checked.
	 */
	public int width;
	public int height;

	/**
	 * @param p_lin - the video path
	 * @param p_ext - autoplay
	 * @param p_ind - the autoplay delay in milliseconds
	 * @param p_cap - the legend
	 * @param p_wid - the width
	 * @param p_hei - the height
	 */
	public VideoInfo(String p_lin, boolean p_ext, int p_ind, String p_cap, int p_wid, int p_hei) {
		this.link = p_lin;
		this.external = p_ext;
		this.index = p_ind;
		this.caption = p_cap;
		this.width = p_wid;
		this.height = p_hei;
	}
}
