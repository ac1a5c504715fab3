/*
 * Extends the shared link servlet with three hooks. Finding a layer also sets the host
 * controller's display mode from the column type codes of the layer's table. Each request context
 * gets the font settings, visited store, route download manager and navigation history. Each
 * linked page that is built marks its id as visited and, when a "from" parameter is present,
 * records the step in the history. All of these objects are read from servlet context attributes,
 * so they must be registered there before any request arrives.
 */
package com.briravio.application.creusotmontceau.page;

import com.briravio.android.AppHost;
import com.briravio.application.IfoiLinkServlet;
import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.application.limousin.routesDL.IRoutesDownloadManager;
import com.briravio.application.limousin.routesDL.RoutesDownloadConstants;
import com.briravio.font.FontKeys;
import com.briravio.font.FontSettings;
import com.briravio.navigation.NavigationHistory;
import com.briravio.navigation.NavigationKeys;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.binding.CodedException;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.loader.Catalog;
import com.briravio.portal.loader.Table;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.NamedStyle;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.app.AppKeys;
import com.briravio.visited.AppConfig;
import com.briravio.visited.VisitedStore;

import java.util.Map;

public class PageFlowHandler extends IfoiLinkServlet {

	
	/**
	 * Also switches the display mode to landscape or portrait according to
	 * the columns of the layer's table.
	 */
	@Override
	protected Document findLayer(javax.servlet.ServletContext context,
			String id, AppSettings settings ) {
		// The layer returned by the parent must not be null, because its template id is used on
		// the next line.
		Document layer = super.findLayer(context, id, settings);
		
		// The type codes of the columns of the table named by the layer's template decide the
		// orientation.
		int[] columns = settings.getCatalog().getTable(
				layer.getTemplateId()).getTypeCodes();
		// mode 0 for landscape layouts, mode 1 otherwise.
		AppHost state = ( AppHost ) context.getAttribute(AppKeys.HOST);
		  if ( PageTemplate.isPaysage(columns))
          {
              state.getController().setMode( 0 );
          }else{ 
             // Mode 1 is set only when it is not already active, whereas mode 0 is set every time.
             if ( state.getController().getMode() != 1 ){
                state.getController().setMode( 1 );
             }
          }
		 
		return layer;
	}
	
	@Override
	protected Parameters createRequestContext(PortalResources presources,
			Table table, AssetResolver resolver, AppSettings settings,
			Catalog catalog, PortalConfig config, Map params, javax.servlet.ServletContext context) {
		FontSettings font = (FontSettings)context.getAttribute( FontKeys.SETTINGS );
		VisitedStore visited = (VisitedStore) context
				.getAttribute(AppConfig.VISITED_STORE);
		IRoutesDownloadManager route = (IRoutesDownloadManager)context.getAttribute(
				RoutesDownloadConstants.DOWNLOAD_MANAGER);
	    NavigationHistory history = ((NavigationHistory) context
	                .getAttribute(NavigationKeys.HISTORY));
		// Puts the four context objects and the parent's parameters into one ParameterList, so the
		// page styles can reach all of them.
		return new ParameterList(new Object[] { font, visited,route, history},
				super.createRequestContext(presources, table, resolver,
						settings, catalog, config, params, context));
	}

	@Override
	protected NamedStyle buildLinkedPage(javax.servlet.ServletContext context,
			PortalConfig config, String id, AppSettings settings,
			int zoom, Map params ) throws CodedException {

		NamedStyle page = super.buildLinkedPage(context, config,
				id, settings, zoom, params);

		// A null page means nothing was built, so nothing is marked visited or added to the
		// history.
		if ( page != null ) {
			// add visited for this id.
			VisitedStore visited = (VisitedStore) context
					.getAttribute(AppConfig.VISITED_STORE);
			visited.add( id );
			
            NavigationHistory history = ((NavigationHistory) context
                    .getAttribute(NavigationKeys.HISTORY));

            // Only navigation that carries a "from" parameter is recorded, as a from-to pair; for
            // example, from=12 while opening id 40 records 12 then 40.
            String from = (String ) params.get( "from" );
            if ( from != null ) {
                history.record( from, id );
            }

		}
		return page;
	}
}
