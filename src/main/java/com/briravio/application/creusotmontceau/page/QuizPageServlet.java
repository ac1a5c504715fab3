/*
 * Renders a quiz answer page for the document named by the request's id parameter. Under the
 * shared request lock it loads that document and its template table from the settings. It bundles
 * them with the resources, configuration, resolver, request parameters and font settings, and has
 * QuizAnswerPage style the document into text that the shared responder writes. A cache failure
 * and a styling failure both answer with the same error message, and the finally block releases
 * the lock on every path.
 */
package com.briravio.application.creusotmontceau.page;

import com.briravio.application.BaseServlet;
import com.briravio.application.creusotmontceau.pages.QuizAnswerPage;
import com.briravio.font.FontKeys;
import com.briravio.font.FontSettings;
import com.briravio.portal.Responder;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.loader.Table;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.sync.RequestLock;
import com.briravio.portal.usage.UsageTracker;

import java.io.IOException;
import java.util.Map;

public class QuizPageServlet extends BaseServlet {

    
    /**
     * An instance field, so every request this servlet handles uses the same factory.
     */
    protected StyleFactory pageStyle = new QuizAnswerPage();
    
	@Override
	protected void process(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response ) throws IOException {
		
	    Table table = null;
	    
	    final javax.servlet.ServletContext context = getServletContext();
        final Responder printer = (Responder) context
                .getAttribute(ShareKeys.RESPONDER);
     RequestLock scope = (RequestLock) context
                .getAttribute(ShareKeys.REQUEST_LOCK);
        PortalConfig rootConfig = (PortalConfig) context
        .getAttribute(ShareKeys.PORTAL_CONFIG);

        final PortalResources presources = (PortalResources) rootConfig.get( ShareKeys.RESOURCES );
        final FontSettings font = (FontSettings)context.getAttribute( FontKeys.SETTINGS );
        // Counted before the lock and before any lookup, so requests that later fail are counted
        // too.
        UsageTracker.getCounter(context).increment( UsageTracker.getSourceKey( context), 1 );
        final AppSettings settings = rootConfig.getSettings();
        try {
            // Acquired inside the try, so the finally block releases the lock even on the early
            // return below.
            scope.acquire();
            Map params = extractParams( request );
            // When the id parameter is absent this is null, and it is passed to getDocument as is.
            String id = ( String) params.get("id");
            Document layer = null;
            // On CacheException the error is answered and nothing is styled.
            try {
                layer = settings.getDocument( id );
                table = settings.getCatalog().getTable( layer.getTemplateId() );
            } catch (CacheException e) {
               e.printStackTrace();
               printer.writeError( response, "cannot get quiz anwser page !");
               // Returning here still runs the finally block, so the lock is released.
               return;
            }
        final AssetResolver resolver = (AssetResolver) rootConfig.get( ShareKeys.RESOLVER );
        // Unlike the welcome page, this list also includes the document's table and the raw
        // request parameters.
        final Parameters parameters = new ParameterList( new Object[]{ presources, rootConfig, resolver, table, params, font, rootConfig.getSettings() } );
        TextStyle bfStyle;
        try {
            // Styling and writing share one try, so when styling throws, nothing but the error
            // message is written.
            bfStyle = (TextStyle) pageStyle.style( layer, parameters);
            printer.write( response, bfStyle);
        } catch (StyleException e) {
            e.printStackTrace();
            printer.writeError( response, "cannot get quiz anwser page !");
        }
        } finally {
            scope.release();
        }
        
		
	}
}
