/*
 * One slide from SlideshowMedia.getSlides; index counts from one.
 */
package com.briravio.portal.presentation;

public class SlideEntry {
    public String imageName,
		legend;
    public int index, height, width, duration;
}
