/*
 * Portal host created by APlayerImpl.createPortalHost. Its package hash is the String hashCode of
 * the owner's package name, so it stays the same for a given package.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.portal.hosting.config.HostConfig;

class AppIdSessionProvider extends PortalHost
{
	final APlayerImpl player;
	AppIdSessionProvider(APlayerImpl portalHostReceiver, APlayerImpl owner,HostConfig hostConfig){
		super(portalHostReceiver, hostConfig);
		player= owner;
	}
	@Override
	protected int getPackageHash()
	{
		return player.getPackageName().hashCode();
	}
}
