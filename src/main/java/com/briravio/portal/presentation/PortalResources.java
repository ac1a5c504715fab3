package com.briravio.portal.presentation;

import com.briravio.portal.broker.media.Element;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.info.PortalInfo;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Access to a portal's properties, styles, media and translations. In AbstractPortalResources,
 * load sets up the state the lookups read, so it must run first. resolvePath tries specific keys
 * before the default and the bare prefix.
 */
public interface PortalResources {

    /**
     * Get a media (like flash slideshow) for this portal
     */
    public Element getMedia (String name);

    /**
     * Gets the style factory registered for the style id
     */
    public StyleFactory getStyle (int styleId);

    /**
     * Resolves a path that will be used to identify a portal resource
     */
    public String resolvePath (String prefix, String file, int channel, int type);

    /**
     * Localize the text.
     */
    public String localize (String text, Locale locale);
    /**
     * Loads the properties, the fallback properties and the portal information.
     */
    public void load(InputStream properties, InputStream confProperties, 
          AssetResolver portalInfo, List sourceList, String basePath);

    /**
     * Gets the value of the resource for the key
     */
    public String getProperty (String key);

    /**
     * Gets the value of the resource for the key, checking for a "true" value
     */
    public boolean getBoolean (String key);

    /**
     * Gets the base path of the portal
     */
    public String getBasePath ();

    /**
     * Gets the portal information
     */
    public PortalInfo getPortalInfo();
}
