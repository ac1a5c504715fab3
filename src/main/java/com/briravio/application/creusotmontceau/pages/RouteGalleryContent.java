/*
 * Builds a script line that declares gallery_array, with the puzzle image's resolved URL and its
 * width and height read from the image file. It returns an empty string when there is nothing to
 * show.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.data.media.ImageSizes;
import com.briravio.portal.presentation.Parameters;

/**
 * The parent class for content, which is based on puzzle images.
 *
 */
public abstract class RouteGalleryContent extends PageTemplate {

	protected String buildGalleryScript(PoiSection p_sec, Parameters p_par)
	{
		String lv_str = "";
		AssetResolver lv_res = (AssetResolver)p_par.findByType(AssetResolver.class);
		// A null section, or a null or empty path, gives the empty string without reading the
		// image.
		if ((p_sec != null) && (p_sec.getPath() != null) && (p_sec.getPath().length() != 0))
		{
			int[] lv_fsz = ImageSizes.getDimensions(p_sec.getImageFile());
			// The dimensions are used only when the lookup returns exactly two values, with index
			// 0 as the width and index 1 as the height.
			if ((lv_fsz != null) && (lv_fsz.length == 2))
				lv_str = "var gallery_array = { \"puzzle_full\": { \"url\": \"" + lv_res.resolve(p_sec.getPath(), true) + "\"" +
			",\t\"width\":" + lv_fsz[0] + ",\t\"height\":" + lv_fsz[1] + "} };";
			else
				lv_str = "";
		}
		else
		{
			lv_str = "";
		}

		return lv_str;
	}

}
