package com.briravio.web.context.listener.core;

import com.briravio.portal.AppContext;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalProfile;
import com.briravio.portal.ServiceKeys;
import com.briravio.portal.PortalSettings;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.StorageDevice;
import com.briravio.portal.sync.RequestLock;
import com.briravio.runtime.AppDirectory;

import java.util.Hashtable;
import java.util.Locale;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * Sets up what every servlet of the web app reads from the shared context: the PortalConfig of a
 * local portal whose content is the context's root folder, the Responder, the RequestLock and the
 * maps of map views and map request times.
 */
public class CoreContextListener implements e {

	@Override
	public void a(d event) {
		c context = event.a();
		String root = ((AppDirectory) context).getRoot();
		RequestLock lock = new RequestLock();

		PortalConfig config = new PortalConfig();
		config.put(ShareKeys.SESSION, context);
		config.put(ShareKeys.PARAMETERS, context);
		config.put(ShareKeys.STORAGE_ROOT, new StorageDevice(root));
		config.put(ShareKeys.settingsKey, new PortalSettings(PortalSettings.LOCAL, root, root));
		config.put(ShareKeys.APP_CONTEXT, new AppContext(root));
		config.put(ShareKeys.REQUEST_LOCK, lock);
		config.setLocale(Locale.getDefault().getLanguage());
		config.put(ServiceKeys.PORTAL_PROFILE, new PortalProfile());

		context.a(ShareKeys.PORTAL_CONFIG, config);
		context.a(ShareKeys.RESPONDER, new Responder());
		context.a(ShareKeys.REQUEST_LOCK, lock);
		context.a(ShareKeys.RESULTS, new Hashtable());
		context.a(ShareKeys.SESSION_MAP, new Hashtable());
	}
}
