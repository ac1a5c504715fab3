/*
 * Styles an image-scan page: for a Document it either asks for camera permission and aborts, or
 * fills an Intent with directories, language, target images, messages, license key and parameters
 * and schedules the scan activity after the player's scan delay. The marker must be a Parameters
 * holding a PortalConfig whose resources sit under ShareKeys.RESOURCES, and every player call goes
 * through factory.owner.player.
 */
package com.briravio.application.creusotmontceau;

import android.Manifest;
import android.content.Intent;

import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.core.LocalizedStrings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.broker.Holder;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.data.model.Cell;
import com.briravio.portal.data.model.CellList;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;

import java.util.HashMap;

import pub.devrel.easypermissions.EasyPermissions;

class ImageScanStyler implements StyleFactory {

	final StylerFactory factory;

	ImageScanStyler(final StylerFactory p_stylerFactory) {
		factory = p_stylerFactory;
	}

	@Override
	public Styled style(
			final Holder holder, final Marker marker) {
		final PortalConfig conf = (PortalConfig) ((Parameters) marker)
				.findByType(PortalConfig.class);

		final PortalResources st = (PortalResources) conf
				.get(ShareKeys.RESOURCES);

		final Document doc = (Document) holder;

		// A null holder skips the scan entirely but still gets the TextStyle returned at the end.
		if (doc != null) {
			if (!factory.owner.player.hasCameraPermission()) {
				// Without permission the request goes out with request code 1, the loader is
				// stopped and null is returned instead of a style.
				EasyPermissions.requestPermissions(factory.owner.player,
						factory.owner.player.getString(factory.owner.player
								.getCameraRationale()), 1,
						new String[] { Manifest.permission.CAMERA });
				APlayerImpl.loader.stop();
				return null;
			} else {
				final Intent i = new Intent(
						factory.owner.player,
						factory.owner.player.getImageScanActivity());
				i.putExtra("baseDir", APlayerImpl.paths.getBaseDir());
				i.putExtra("ncDir", APlayerImpl.paths.getBaseDir()
						+ "/NC");
				i.putExtra("lfDir", APlayerImpl.paths.getBaseDir() + "/lf/"
						+ st.getBasePath() + "/");
				i.putExtra("language", LocalizedStrings.getLanguage().toUpperCase());

				final HashMap<Object, Object> vidMap = new HashMap<Object, Object>();
				final CellList targets = doc.getLinkList(PageTemplate.TEMPLATE_AR_RECO_IMAGES_QL_ID);
				// A missing link list counts as empty, so no cache lookups occur and the targets
				// extra is an empty map.
				final int count = (targets == null) ? 0 : targets.size();
				if (count != 0) {
					final AppSettings cache = conf.getSettings();
					for (int j = 0; j < count; j++) {
						final Cell cell = targets.get(j);
						if (cell != null) {
							Document cellEntry = null;
							// A CacheException only skips that cell; e.g. with three links where
							// the second fails, at most two entries reach the map.
							try {
								cellEntry = cache.getDocument(cell.getId());
							} catch (final CacheException e) {
								e.printStackTrace();
							}
							if (cellEntry != null) {
								// Keys are the image codes; a later duplicate key overwrites
								// the earlier entry.
								vidMap.put(cellEntry.getAttribute(PageTemplate.TEMPLATE_AR_RECO_IMAGE_CODE_PROP_ID).getValue(),
										cellEntry.getAttribute(PageTemplate.TEMPLATE_AR_RECO_IMAGE_JSON_PROP_ID).getValue());
							}
						}

					}
				}
				i.putExtra("targets", vidMap);

				// The dataset value comes from attribute index 1 of the page document.
				i.putExtra("dataset", doc.getAttribute(1).getValue());
				i.putExtra("message", doc.getAttribute(PageTemplate.TEMPLATE_AR_RECO_HELP_MESSAGE_ID).getValue());
				i.putExtra("message on", doc.getAttribute(PageTemplate.TEMPLATE_AR_RECO_HELP_MESSAGE_ON_ID).getValue());

				i.putExtra("licenseKey", factory.owner.player.getLicenseKey());

				i.putExtra("parameters",
						st.getProperty("ImageScanParameters.json"));
				// The start is posted rather than done inline, so style() returns its TextStyle
				// before the activity opens.
				factory.owner.player.handler.postDelayed(new StartActivityRunnable(this, i), factory.owner.player.getScanDelay());
			}
		}

		return new TextStyle(factory.owner.player.getScanStyle(), holder);
	}
}
