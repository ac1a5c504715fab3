/*
 * Adds a name-keyed media table to the portal resources: after the base load, it registers a
 * slideshow media under its own name and installs itself as the LocalizedStrings resources.
 * getMedia hands out a copy of the stored element, or null for an unknown or null name.
 */
package com.briravio.portal.presentation;

import com.briravio.portal.broker.media.Element;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.core.LocalizedStrings;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides the mechanism for getting paths and Properties, <br/>
 */
public abstract class MediaResources extends AbstractPortalResources {

    protected Map mediaMap = new HashMap ();

    public Element getMedia(String name) {
        Element element = null;
        if (name == null) {
	    return null;
        }
        // A ".swf" suffix is dropped, so "show.swf" and "show" find the same entry.
        if (name.endsWith (".swf")) {
	   name = name.substring (0, name.length() - ".swf".length());
        }
        element = (Element) this.mediaMap.get (name);
        element = element == null ? null : element.copy ();
        return element;
    }

    protected void loadResources(final InputStream properties, final InputStream fallbackProperties, 
          final AssetResolver portalInfo, final List sourceList, final String basePath) {
        super.loadResources(properties, fallbackProperties, portalInfo, sourceList, basePath);

        Element mediaElement = new SlideshowMedia();
        this.mediaMap.put (mediaElement.getName(), mediaElement);

        LocalizedStrings.setResources(this);
    }
}
