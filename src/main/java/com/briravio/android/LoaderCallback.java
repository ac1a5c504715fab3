/*
 * Local reader given to the page loader; it keeps the MapServiceInstaller that created it.
 */
package com.briravio.android;

import com.briravio.portal.LocalReader;

/**
 * The local side of the installer's page loader.
 */
class LoaderCallback implements LocalReader {
    final MapServiceInstaller installer;

    LoaderCallback(MapServiceInstaller mapserviceinstaller) {
        installer = mapserviceinstaller;
    }
}
