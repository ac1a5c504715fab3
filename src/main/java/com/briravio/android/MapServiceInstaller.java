/*
 * When the servlet context starts, publishes under PAGE_LOADER a page loader that draws pages from
 * the player's page source.
 */
package com.briravio.android;

import com.briravio.portal.PortalConfig;

class MapServiceInstaller implements javax.servlet.ServletContextListener {
    final APlayer player;

    MapServiceInstaller(APlayer aplayer) {
        player = aplayer;
    }

    @Override
    public void contextInitialized(javax.servlet.ServletContextEvent d) {
        javax.servlet.ServletContext container = d.getServletContext();
        // Builds the page loader with this installer's callbacks and passes it with PAGE_LOADER to
        // container.setAttribute.
        CachingPageLoader loader = new CachingPageLoader(this, player.getPageSource(),
            new LoaderCallback(this), new TransformerProvider(this));
        container.setAttribute(PortalConfig.PAGE_LOADER, loader);
    }

    /**
     * Does nothing, so the loader attribute stays in place.
     */
    @Override
    public void contextDestroyed(javax.servlet.ServletContextEvent event) {
    }
}
