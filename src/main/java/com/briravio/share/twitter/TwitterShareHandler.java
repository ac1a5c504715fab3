package com.briravio.share.twitter;

import android.util.Log;

import com.briravio.logging.debug.DebugLog;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;

import javax.a.c;
import javax.a.d;
import javax.a.e;

public class TwitterShareHandler implements ShareHandler, e {

	/**
	 * Returns null here. Subclasses supply the real item that onConfigure stores under shareKey.
	 */
	protected TwitterShareMarker createShareItem(c session,PortalConfig config) {
		return null;
	}

	@Override
	public void onConfigure(PortalConfig config) {
		c session = (c) config.get(ShareKeys.SESSION);		
		session.a(TwitterShareConstants.shareKey, createShareItem(session, config));
	}

	@Override
	public void a(d context) {
		// The timing covers only getting the config and adding this handler. It is logged only
		// when debug logging is enabled.
		long start = System.currentTimeMillis();
		PortalConfig config = (PortalConfig) context.a().a(ShareKeys.PORTAL_CONFIG);
		config.addHandler(this);

		if (DebugLog.getInstance().isEnabled()) {
			DebugLog.getInstance().log("twitter init in : "
					+ (System.currentTimeMillis() - start) + " ms",
					Log.VERBOSE);
		}
	}
}
