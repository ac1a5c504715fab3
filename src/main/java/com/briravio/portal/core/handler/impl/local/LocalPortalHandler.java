/*
 * Builds the content broker of a portal stored in a device folder: open reads the storage folder
 * from the config's settings, loads the catalog file inside it, and hands a JarArchiveBroker over
 * that folder and catalog back to the config. canHandle lets a caller pick this handler by portal
 * type before calling open.
 */
package com.briravio.portal.core.handler.impl.local;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalSettings;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.broker.zip.JarArchiveBroker;
import com.briravio.portal.core.handler.PortalHandler;
import com.briravio.portal.loader.XmlCatalogLoader;

import java.io.File;

/**
 * The handler of a portal whose content lies in a folder of the device: the h/i archives of the
 * folder, drawn by its catalog CATALOG.
 */
public class LocalPortalHandler implements PortalHandler {

	/** The catalog of the content, in the content folder. */
	public static final String CATALOG = "ifois/LocalCriteria.xml";

	/**
	 * The constant is the receiver of equals, so a null type gives false instead of throwing.
	 */
	public static boolean canHandle(String type) {
		return PortalSettings.LOCAL.equals(type);
	}

	/** Leaves the config without a broker when the folder holds no readable catalog. */
	@Override
	public void open(PortalConfig config) {
		String root = ((PortalSettings) config.get(ShareKeys.settingsKey)).getStorageDir();
		File catalog = new File(root, CATALOG);
		// isFile is false both for a missing catalog and for a directory of that name.
		if (!catalog.isFile()) {
			return;
		}
		try {
			config.setSettings(new JarArchiveBroker(root, new XmlCatalogLoader("catalog", false).load(catalog.getPath())));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
