package com.briravio.android;

import com.briravio.portal.PortalConfig;

class MapServiceInstaller implements javax.a.e {
    final APlayer player;

    MapServiceInstaller(APlayer aplayer) {
        player = aplayer;
    }

    @Override
    public void a(javax.a.d d) {
        javax.a.c container = d.a();
        // Builds the page loader with this installer's callbacks and passes it with PAGE_LOADER to
        // container.a.
        CachingPageLoader loader = new CachingPageLoader(this, player.getPageSource(),
            new LoaderCallback(this), new TransformerProvider(this));
        container.a(PortalConfig.PAGE_LOADER, loader);
    }
}
