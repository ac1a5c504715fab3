/*
 * Renders the welcome page. Under the shared request lock it loads the document stored under
 * PageTemplate.WELCOME_POI_ID and bundles the portal resources, configuration, asset resolver and
 * font settings. LocationStyle then styles that document into text, which the shared responder
 * writes. A styling failure answers with an error message, and the finally block releases the lock
 * on every path.
 */
package com.briravio.application.creusotmontceau.page;

import com.briravio.application.BaseServlet;
import com.briravio.application.creusotmontceau.pages.LocationStyle;
import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.font.FontKeys;
import com.briravio.font.FontSettings;
import com.briravio.portal.Responder;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.sync.RequestLock;

import java.io.IOException;

public class WelcomePageServlet extends BaseServlet {

    protected StyleFactory pageStyle = new LocationStyle();

    @Override
    protected void process(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response ) throws IOException {


        final javax.servlet.ServletContext context = getServletContext();
        final Responder printer = (Responder) context
        .getAttribute(ShareKeys.RESPONDER);
        RequestLock scope = (RequestLock) context
        .getAttribute(ShareKeys.REQUEST_LOCK);
        PortalConfig rootConfig = (PortalConfig) context
        .getAttribute(ShareKeys.PORTAL_CONFIG);

        final PortalResources presources = (PortalResources) rootConfig.get( ShareKeys.RESOURCES );
        final FontSettings font = (FontSettings)context.getAttribute( FontKeys.SETTINGS );
        final AppSettings settings = rootConfig.getSettings();
        try {
            scope.acquire();
            Document layer = null;

            try {
                // Unlike the quiz page, a CacheException here does not end the request; the layer
                // stays null and is still passed to the style.
                layer = settings.getDocument( PageTemplate.WELCOME_POI_ID );
            } catch (CacheException e) {
                e.printStackTrace();
            }
            final AssetResolver resolver = (AssetResolver) rootConfig.get( ShareKeys.RESOLVER );
            // No table or request parameters are included, so the style sees only the resources,
            // configuration, resolver and font settings.
            final Parameters parameters = new ParameterList( new Object[]{ presources, rootConfig, resolver, font } );

            TextStyle bfStyle;

            try {
                bfStyle = (TextStyle) pageStyle.style( layer, parameters);
                printer.write( response, bfStyle);
            } catch (StyleException e) {
                e.printStackTrace();
                printer.writeError( response, "cannot get welcome page !");
            }

        } finally {
            // Runs on every exit path, including a runtime exception thrown while styling or
            // writing.
            scope.release();
        }
    }

}
