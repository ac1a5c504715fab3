/*
 * Callback that PortalConfig calls from configure, from reload and from a late addHandler.
 */
package com.briravio.portal;

/**
 * A part of the web app that registers with the PortalConfig and is told each time the config is
 * (re)configured.
 */
public interface ShareHandler {

	public void onConfigure(PortalConfig config);
}
