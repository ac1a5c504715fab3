/*
 * Deferred launch of an image-scan Intent posted by ImageScanStyler, started for a result under
 * APlayerImpl.imageScanRequestCode so the player can match the reply.
 */
package com.briravio.application.creusotmontceau;

import android.content.Intent;

class StartActivityRunnable implements Runnable {

	final ImageScanStyler styler;
	private final Intent i;

	StartActivityRunnable(final ImageScanStyler imageScanStyler,
			final Intent p_i) {
		styler = imageScanStyler;
		i = p_i;
	}

	@Override
	public void run() {
		styler.factory.owner.player.startActivityForResult(i,
				APlayerImpl.imageScanRequestCode);
	}

}
