/*
 * Base for portal resources: load reads a primary and a fallback property set, stores the asset
 * resolver and base path, and registers the style factories that subclasses return from
 * createStyleBindings. getProperty prefers the primary set, and resolvePath, getBoolean and the
 * default sound all go through it. Each locale gets one LanguageBundle, built on first use and
 * then cached. load must run before any lookup, since the property sets and the bundle cache are
 * created there.
 */
package com.briravio.portal.presentation;

import collections.IntMap;
import com.briravio.io.StreamUtils;
import com.briravio.portal.broker.media.Element;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.info.PortalInfo;
import com.briravio.portal.info.style.StyleLoader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Provides the mechanism for getting paths and Properties, <br/>
 */
public abstract class AbstractPortalResources implements PortalResources {

    /**
     * Style loader
     */
    protected StyleLoader styleLoader;

    /**
     * Cache of the language bundles by locale
     */
    protected Map bundleCache;

    /**
     * The base version has no media; subclasses override it.
     */
    public Element getMedia(String name) {
	    return null;
    }

    /**
     * Gets the default properties that overrides the fallback properties
     */
    protected Properties defaultProperties;
    /**
     * Gets the fall back properties.
     */
    protected Properties fallbackProperties;

    /**
     * The path to the portal directory
     */
    protected String basePath;

    /**
     * Information about the portal
     */
    protected AssetResolver portalInfo;

    /**
     * List of our styles.
     */
    protected int[] styleIds;

    /**
     * The sound to use when new updates are available
     */
    protected String defaultSound = null;

    /**
     * The registed styles
     */
    protected IntMap styleRegistry = new IntMap();

    /**
     * The list of our sources
     */
    protected List sourceList;

    /**
     * Creates the bindings of the styles defined in this look and feel
     */
    protected abstract StyleBinding [] createStyleBindings ();

    protected AbstractPortalResources () {
    }

    protected LanguageBundle createLanguageBundle (Locale locale) {
        return new LanguageBundle (locale, this.basePath, this.portalInfo);
    }

    /**
     * Gives null for ids with no registered factory, including ids whose binding had a null style.
     */
    public StyleFactory getStyle (int styleId) {
       return (StyleFactory) this.styleRegistry.get(styleId);
    }

    /**
     * Tries keys from most to least specific and returns the first non-empty value: prefix "bg",
     * file "a.png", channel 3 and type 2 try bg.i.a.png, bg.a.png, bg.c.3, bg.3, bg.t.2,
     * bg.default, then bg. A null file, or a channel or type of -1, skips that step.
     */
    public String resolvePath (final String prefix, final String file, final int channel, final int type) {
       String result;
       if (prefix == null || prefix.length() == 0) {
          return null;
       }
       // A dot is appended only if it is missing, so "bg" and "bg." build the same keys.
       String baseName = prefix.endsWith(".")? prefix: prefix + ".";
       if (file != null) {
          result = getProperty(baseName + "i." + file);
          if (result != null && result.length() != 0) {
             return result;
          }
          result = getProperty(baseName + file);
          if (result != null && result.length() != 0) {
             return result;
          }
       }
       if (channel != -1) {
          result = getProperty(baseName + "c." + channel);
          if (result != null && result.length() != 0) {
             return result;
          }
          result = getProperty(baseName + channel);
          if (result != null && result.length() != 0) {
             return result;
          }
       }
       if (type != -1) {
          result = getProperty (baseName + "t." + type);
          if (result != null && result.length() != 0) {
             return result;
          }
       }
       result = getProperty(baseName + "default");
       if (result == null || result.length() == 0) {
          // The bare prefix is the last resort and may itself be missing or empty.
          result = getProperty(prefix);
       }
       return result;
    }

    /**
     * A null locale, or a text with no translation, returns the text unchanged.
     */
    public String localize (String text, Locale locale) {
       if (locale != null) {
          LanguageBundle bundle = (LanguageBundle) this.bundleCache.get (locale);
          if (bundle == null) {
              bundle = createLanguageBundle(locale);
              this.bundleCache.put (locale, bundle);
          }
          String translation = bundle.getText (text);
          text = translation != null?
             translation: text;
       }
       return text;
    }

    public void load(final InputStream properties, final InputStream fallbackProperties, 
          final AssetResolver portalInfo, final List sourceList, final String basePath) {
       loadResources(properties, fallbackProperties, portalInfo, sourceList, basePath);
    }

    /**
     * A key absent from both sets gives null; an empty primary value still wins, since only null
     * falls through.
     */
    public String getProperty (final String var) {
       String result = null;
       if (this.defaultProperties != null) {
          if ((result = this.defaultProperties.getProperty (var)) != null) {
             return result;
          }
       }
       if (this.fallbackProperties != null) {
          result = this.fallbackProperties.getProperty (var);
       }
       return result;
    }

    protected void loadResources(final InputStream properties, final InputStream fallbackProperties, 
          final AssetResolver portalInfo, final List sourceList, final String basePath) {
       this.portalInfo = portalInfo;
       this.basePath = basePath;
       this.bundleCache = new HashMap();
       this.sourceList = sourceList;
       this.defaultProperties = new Properties();
       try {
          // A read failure is ignored, keeping any keys read before it; the stream is closed
          // either way.
          this.defaultProperties.load(properties);
       } catch (IOException ignored) {
       } finally {
          StreamUtils.closeQuietly(properties);
       }
       this.fallbackProperties = new Properties();
       try {
          this.fallbackProperties.load(fallbackProperties);
       } catch (IOException ignored) {
       } finally {
          StreamUtils.closeQuietly(fallbackProperties);
       }

       // Without an asset resolver no StyleLoader is built, so styleLoader stays null after a
       // first load.
       if (this.portalInfo != null) {
          this.styleLoader = new StyleLoader(this.portalInfo, this.defaultProperties);
          this.styleLoader.addProperties(this.portalInfo, this.fallbackProperties);
       }

       // styleIds keeps every binding's id in order, but only non-null styles enter the registry,
       // which is not cleared between loads.
       StyleBinding [] bindings = createStyleBindings();
       if (bindings != null) {
          this.styleIds = new int [bindings.length];
          for (int i = 0; i < this.styleIds.length; ++i) {
             this.styleIds [i] = bindings[i].styleId;
             if (bindings [i].style != null) {
                this.styleRegistry.put(this.styleIds [i], bindings[i].style);
             }
          }
       }
       // A missing or empty key falls back to a built-in file name.
       this.defaultSound = getProperty("defaultSoundForPush");
       if (this.defaultSound == null || this.defaultSound.length() == 0) {
          this.defaultSound = "CuculusC.wav";
       }
    }
    /**
     * Only a case-insensitive "true" counts; "yes", "1" or a missing key give false.
     */
    public boolean getBoolean (final String var) {
       final String tmp = getProperty (var);
       return (tmp == null? false: tmp.equalsIgnoreCase ("true"));
    }

    public PortalInfo getPortalInfo () {
       return this.portalInfo;
    }
}
