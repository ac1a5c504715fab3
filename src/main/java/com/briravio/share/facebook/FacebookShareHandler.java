package com.briravio.share.facebook;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.info.AppInfo;

import javax.a.c;
import javax.a.d;
import javax.a.e;

/**
 * Registers the Facebook share target in the web app's context under shareKey, as the Twitter and
 * email handlers do for theirs.
 */
public class FacebookShareHandler implements ShareHandler, e {

	public static final String shareKey = AppInfo.newKey();

	/**
	 * Returns null here. Subclasses supply the real item that onConfigure stores under shareKey.
	 */
	protected FacebookShareTarget createShareItem(c session, PortalConfig config) {
		return null;
	}

	@Override
	public void onConfigure(PortalConfig config) {
		c session = (c) config.get(ShareKeys.SESSION);
		session.a(shareKey, createShareItem(session, config));
	}

	@Override
	public void a(d context) {
		PortalConfig config = (PortalConfig) context.a().a(ShareKeys.PORTAL_CONFIG);
		config.addHandler(this);
	}
}
