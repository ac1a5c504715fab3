/*
 * Adapts AbstractPortalHost to the Android player: styles come from a StylerFactory bound to this
 * host, sessions are ToastingCallback instances, and navigation, assets, the player key and the
 * GLES view are read from APlayerImpl's static fields at call time, so those fields must be set
 * before the base class invokes these hooks.
 */
package com.briravio.application.creusotmontceau;

import com.briravio.android.APlayer;
import com.briravio.android.gles.GlesSurface;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.PortalSession;
import com.briravio.portal.asset.AssetLoader;
import com.briravio.portal.host.base.AbstractPortalHost;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.hosting.config.HostConfig;

import javax.servlet.ServletContext;

public abstract class PortalHost extends AbstractPortalHost {

	final APlayerImpl player;

	public PortalHost(final APlayerImpl player, final HostConfig config) {
		super(config);
		this.player = player;
	}

	@Override
	protected PortalResources createStyleSource(final ServletContext session) {
		// Each call returns a new StylerFactory; the session argument is not consulted.
		return new StylerFactory(this);
	}

	@Override
	protected PortalSession newPortalSession(final boolean isConnectedToNet,
			final PortalConfig conf) {
		return new ToastingCallback(this, isConnectedToNet, conf);
	}

	@Override
	protected void goTo(final String page) {
		APlayerImpl.navigator.go(page);

	}

	@Override
	protected AssetLoader createAssetLoader() {
		return new AssetLoader(APlayerImpl.assetManager);
	}

	@Override
	protected void configureSession(final PortalConfig conf) {
		conf.put(APlayer.PLAYER_KEY,
				APlayerImpl.playerInstance);
	}

	@Override
	protected void initGlesSurface() {
		new GlesSurface(APlayerImpl.glView,
				APlayerImpl.paths.getGlesConfig());
	}
}
