/*
 * Geo transformer source for the page loader. It asks the installer's player on each call, so it
 * returns the player's current transformer.
 */
package com.briravio.android;

import com.briravio.portal.GeoTransformerProvider;
import com.briravio.portal.geotransform.IGeoTransformer;

class TransformerProvider implements GeoTransformerProvider {
    final MapServiceInstaller installer;

    TransformerProvider(MapServiceInstaller mapserviceinstaller) {
        installer = mapserviceinstaller;
    }

    @Override
    public IGeoTransformer getGeoTransformer() {
        return installer.player.getGeoTransformer();
    }
}
