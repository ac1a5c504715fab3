package com.briravio.portal.j.slideshow;

import com.briravio.portal.broker.media.Element;
import com.briravio.portal.data.content.PoiSection;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.SlideEntry;
import com.briravio.portal.presentation.SlideshowMedia;

import java.util.Iterator;
import java.util.List;

/**
 * Slideshow factory.
 * 
 */
public class SlideshowFactory {

	/**
	 * Creates a slideshow from a POI section.
	 * 
	 * @param resources
	 * @param s
	 * @return
	 */
	public static SlideshowMedia create(PortalResources resources, PoiSection s) {
		// A null section or a missing or empty media type yields null rather than a slideshow.
		if (s != null) {
			if (s.getMediaType() != null && s.getMediaType().length() != 0)
				return create(resources, s.getMediaType(), s.getMediaCode());
		}
		return null;
	}

	/**
	 * Creates a slideshow from a string.
	 * 
	 * @param resources
	 * @param type
	 * @param code
	 * @return
	 */
	public static SlideshowMedia create(PortalResources resources, String type, String code) {
		// Both type and code must be non-empty. Only the two slideshow type names are handled, and
		// any other type gives null.
		if (type != null && code != null && type.length() != 0 && code.length() != 0) {
			if (type.equals("diaporama.swf") || type.equals("diaporama")) {
				Element s = resources.getMedia(type);
				// The media element gets this code only when the lookup returned a SlideshowMedia;
				// otherwise nothing is changed and null is returned.
				if (s != null && s instanceof SlideshowMedia) {
					s.setCode(code);
					return (SlideshowMedia) s;
				}
			}
		}

		return null;
	}
	
	/**
	 * Resolves the image name of each slide entry.
	 * 
	 * @param slides
	 * @param r
	 * @return
	 */
	public static List applyTransform(List slides, AssetResolver r) {
		// Entries are changed in place and the same list is returned. Every element must be a
		// SlideEntry, or the cast throws.
		for (Iterator i = slides.iterator(); i.hasNext(); ) {
			SlideEntry item = (SlideEntry) i.next();
			item.imageName = r.resolve(item.imageName, true);
		}
		
		return slides;
	}

}
