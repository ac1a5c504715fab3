/*
 * Builds the choices shown for downloaded routes. Each id reported by the download manager, except
 * the one downloaded at startup, becomes a QuizChoice with the route's title, its hint and a
 * JavaScript link that opens the removal dialog for that id. A route whose document cannot be
 * loaded is skipped once its error has been printed.
 */
package com.briravio.application.creusotmontceau.pages;

import com.briravio.application.limousin.routesDL.IRoutesDownloadManager;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.Parameters;

import java.util.LinkedList;
import java.util.List;

public abstract class RouteListProvider extends PageTemplate {

	protected List buildRouteList( 
			IRoutesDownloadManager lSelectionDwl,
			Parameters parameters ) {
		// The list keeps the order of this array; an empty array gives an empty list.
		final String[] lIds = lSelectionDwl.getDownloadedRoutes();
		final AppSettings settings = ((PortalConfig)parameters.findByType(
				PortalConfig.class)).getSettings();
		Document lLayer = null;
		final List lList = new LinkedList();
		for ( int i =0; i < lIds.length; i++) { 
			// equals is called on each id, so the download manager must not report null entries.
			if ( !lIds[i].equals(VISIT_TO_BE_DOWNLOADED_AT_STARTUP_POI_ID)) {
			try {
				lLayer = settings
						.getDocument(lIds[i]);
				// The removal prompt takes the route's id (its list is conf/routesDLed/<id>-<LANG>.CRC),
				// escaped so that it stays one JavaScript string literal; the shown label is the title.
				String jsId = lIds[i].replace("\\", "\\\\").replace("'", "\\'");
				String noText = "javascript:routeRemoveDialog.showAlertDialog('"
						+ jsId + "')";
				lList.add(new QuizChoice(this, lLayer.getTitle(), noText,
						lLayer.getHint()));
			} catch (CacheException e) {
				e.printStackTrace();
			}
			
			}
		}
		return lList;
	}
}
