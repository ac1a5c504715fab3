/*
 * Loads a document through the parent DocumentLoader while keeping the owner's player informed:
 * the player receives the component map before loading and receives this loader once loading
 * finishes.
 */
package com.briravio.android;

import com.briravio.portal.DocumentLoader;
import com.briravio.portal.LoadException;
import com.briravio.portal.LoaderConfig;
import com.briravio.portal.LocalReader;
import com.briravio.portal.userlocator.gps.PositionTracker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes the components to the owner's player before the document is loaded
 * and hands itself to the player afterwards.
 */
class CachingPageLoader extends DocumentLoader {

  final MapServiceInstaller owner;

  CachingPageLoader(MapServiceInstaller owner, PositionTracker locator,
      final LocalReader localReader, final LoaderConfig config) {
    super(locator, localReader, config);
    this.owner = owner;
  }

  @Override
  public void loadDocument(Map information, String key,
      InputStream inputStream, String contentType, String charSet)
      throws LoadException {
    Map components;
    // A null information map is replaced by a fresh empty map, so neither the player nor the
    // parent loader gets null.
    if (information == null) {
      components = new HashMap();
    } else {
      components = information;
    }
    owner.player.addComponents(components);
    super.loadDocument(components, key, inputStream, contentType,
        charSet);
    // Reached only if super.loadDocument returns without throwing a LoadException.
    owner.player.onDocumentLoaded(this);
  }
}
