package com.briravio.web.context.listener.core;

import com.briravio.portal.AppContext;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.StorageDevice;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.zip.JarArchiveBroker;
import com.briravio.portal.loader.XmlCatalogLoader;
import com.briravio.portal.sync.RequestLock;
import com.briravio.runtime.AppDirectory;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * Sets up what every servlet of the web app reads from the shared context: the PortalConfig, the
 * content broker over the context's root folder, the Responder, the RequestLock and the maps of
 * map views and map request times.
 */
public class CoreContextListener implements e {

	/** The catalog of the content, in the content folder. */
	public static final String CATALOG = "ifois/LocalCriteria.xml";

	@Override
	public void a(d event) {
		c context = event.a();
		String root = ((AppDirectory) context).getRoot();
		RequestLock lock = new RequestLock();
		AppSettings settings = openContent(root);

		PortalConfig config = new PortalConfig();
		config.put(ShareKeys.SESSION, context);
		config.put(ShareKeys.PARAMETERS, context);
		config.put(ShareKeys.STORAGE_ROOT, new StorageDevice(root));
		config.put(ShareKeys.APP_CONTEXT, new AppContext(root));
		config.put(ShareKeys.REQUEST_LOCK, lock);
		config.setLocale(Locale.getDefault().getLanguage());
		config.setSettings(settings);

		context.a(ShareKeys.PORTAL_CONFIG, config);
		context.a(ShareKeys.APP_SETTINGS, settings);
		context.a(ShareKeys.RESPONDER, new Responder());
		context.a(ShareKeys.REQUEST_LOCK, lock);
		context.a(ShareKeys.RESULTS, new Hashtable());
		context.a(ShareKeys.SESSION_MAP, new Hashtable());
	}

	/**
	 * The broker over the content folder (its h/i archives, drawn by the catalog CATALOG), or null
	 * when the folder holds no readable catalog.
	 */
	static AppSettings openContent(String root) {
		File catalog = new File(root, CATALOG);
		if (root == null || !catalog.isFile()) {
			return null;
		}
		try {
			return new JarArchiveBroker(root, new XmlCatalogLoader("catalog", false).load(catalog.getPath()));
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
