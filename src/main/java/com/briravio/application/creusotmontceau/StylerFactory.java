/*
 * Fills AbstractStyleConfig's abstract hooks from the owning PortalHost: settings come from the
 * host's app settings, the image-scan styler is an ImageScanStyler reaching the player through
 * owner, and the blow and cube stylers are built around owner.player.
 */
package com.briravio.application.creusotmontceau;

import cc.midevia.blowToAnimate.BlowToAnimateStyler;
import cc.midevia.virtualVisitCube.VirtualVisitCubeStyler;

import com.briravio.application.creusotmontceau.styles.AbstractStyleConfig;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.presentation.StyleFactory;

class StylerFactory extends
		AbstractStyleConfig {

	final PortalHost owner;

	StylerFactory(final PortalHost p_portalHost) {
		owner = p_portalHost;
	}

	@Override
	protected AppSettings createSettings() {
		return owner.getAppSettings();
	}

	@Override
	protected StyleFactory createImageScanStyler() {
		return new ImageScanStyler(this);
	}

	@Override
	protected StyleFactory createBlowStyler() {
		return new BlowToAnimateStyler(
				owner.player, 1);
	}

	@Override
	protected StyleFactory createVirtualCubeStyler() {
		return new VirtualVisitCubeStyler(owner.player);
	}
}
