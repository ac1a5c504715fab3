/*
 * Builds the link page for a document or a catalog table. process reads id and category. findLayer
 * loads the document, and resolveZoomLevel picks a table id when no category is given. isVisibleAt
 * checks whether the zone is visible, and buildStyledView styles the document with the style of
 * the table's first type code. Each stage is a protected method that a subclass can replace. The
 * whole request runs while the RequestLock is held, and any exception becomes a localized error
 * message.
 */
package com.briravio.application;

import com.briravio.core.LocalizedStrings;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.VisibilityChecker;
import com.briravio.portal.assets.AssetResolver;
import com.briravio.portal.binding.CodedException;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;
import com.briravio.portal.data.model.Document;
import com.briravio.portal.loader.Catalog;
import com.briravio.portal.loader.Table;
import com.briravio.portal.presentation.NamedStyle;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.Styled;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.sync.RequestLock;
import com.briravio.portal.usage.UsageTracker;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.ServletContext;

public class IfoiLinkServlet extends BaseServlet {

    /**
     * A loaded layer supplies its own table (template) id. Otherwise it is the id of the catalog
     * table that layerId names, and a CacheException becomes CodedException code 2.
     */
    protected int resolveZoomLevel(ServletContext session,
                                   String layerId,
                                   AppSettings settings,
                                   Document layer) throws CodedException {
       int level;
       // When a document was loaded, no catalog lookup is made.
       if(layer!=null)
       {level = layer.getTemplateId();
       }
       else{try {
            level = settings.findTable(layerId).getId();
        } catch (CacheException e) {
            throw new CodedException(2,e);
        }
       }
       return level;
    }

    protected Document findLayer(ServletContext session,
                                 String layerId,
                                 AppSettings settings) {
       Document layer;
       try {
           // A null or empty id returns null without asking the settings, and a CacheException
           // also gives null.
           layer = (layerId!=null && layerId.length()>0)?settings.getDocument(layerId):null;
       } catch (CacheException e) {
           layer = null;
       }
       return layer;
    }

    protected Parameters createRequestContext(PortalResources resources,
                                              Table table,
                                              AssetResolver resolver,
                                              AppSettings settings,
                                              Catalog catalog,
                                              PortalConfig config,
                                              Map params,
                                              ServletContext session) {
       // The session argument is accepted but not put into the list.
       return new ParameterList(new Object[]{resources,table,resolver,settings,catalog,config,params});
    }

    protected StyleFactory lookupFeature(PortalResources resources,
                                         int[] features,
                                         Parameters parameters) {
       // Only the first type code is used; buildStyledView has already checked that there is at
       // least one.
       return resources.getStyle(features[0]);
    }

    protected Styled applyStyle(Document layer,
                                StyleFactory styleFactory,
                                Parameters parameters,
                                ServletContext session) throws StyleException{
        // The layer may be null when the table id came from the catalog rather than from a
        // document.
        return styleFactory.style(layer,parameters);
    }

    protected Styled buildStyledView(ServletContext session,
                               PortalConfig config,
                               AppSettings settings,
                               int zoomLevel,
                               Map params,
                               Document layer) throws CodedException {
        // The zoomLevel value is used here as a catalog table id.
        Table table = settings.getCatalog().getTable(zoomLevel);
        int[] features = table.getTypeCodes();
        // A table with no type codes fails with code 5.
        if(features==null || features.length<1)
        {throw new CodedException(5);
        }
        try {
            PortalResources resources = (PortalResources)config.get(ShareKeys.RESOURCES);
            // A "lang" value from the request is kept. Otherwise the current language is
            // upper-cased with Locale.US, so "fr" becomes "FR" whatever the default locale.
            if (params.get("lang") == null) {
                params.put("lang", LocalizedStrings.getLocale()
                        .getLanguage().toUpperCase(Locale.US));
            }
            Parameters parameters = createRequestContext(resources,
                                                         table,
                                                         (AssetResolver) config.get(ShareKeys.RESOLVER),
                                                         settings,
                                                         settings.getCatalog(),
                                                         config,
                                                         params,
                                                         session);
            StyleFactory styleFactory = lookupFeature(resources,features,parameters);
            return applyStyle(layer,styleFactory,parameters,session);
        } catch (StyleException e) {
            // Style failures are reported as code 10.
            throw new CodedException(10,e);
        }
    }


   protected NamedStyle buildLinkedPage(ServletContext session,
                                        PortalConfig config,
                                        String layerId,
                                        AppSettings settings,
                                        int zoom,
                                        Map params) throws CodedException {
        Document layer = findLayer(session,layerId,settings);
        // -1 means the request had no usable category, so only then is the table id resolved.
        if(zoom == -1)
        {zoom = resolveZoomLevel(session,layerId,settings,layer);
        }
        String zonekey = (String)params.get(Layer.ZONE_KEY);
        NamedStyle result;
        // a restricted zone that is not visible at this level is only counted
        if(zonekey!=null && zonekey.length()!=0 && !isVisibleAt(zonekey,layer,zoom,config,session))
        {UsageTracker.getCounter(session).increment(UsageTracker.getSourceKey(session),1);
         // Example: if the zone key is PRIMARY_ZONE and allowsPrimary(zoom) is false, the counter
         // rises by 1 and process writes an empty reply.
         result = null;
        }
        else{result = (NamedStyle)buildStyledView(session,config,settings,zoom,params,layer);
        }
        return result;
    }

    protected boolean isVisibleAt(String zonekey, Document layer, int zoom, PortalConfig config,ServletContext session) {
       VisibilityChecker visibility = (VisibilityChecker)config.get(ShareKeys.VISIBILITY);
       boolean allowed = true;
       // With no VisibilityChecker in the config, every zone is allowed. Zone keys other than the
       // primary and secondary ones are always allowed.
       if(visibility!=null)
       {if(Layer.PRIMARY_ZONE.equals(zonekey))
        {allowed = visibility.allowsPrimary(zoom);
        }
        else if(Layer.SECONDARY_ZONE.equals(zonekey))
        {allowed = visibility.allowsSecondary(zoom);
        }
        else{allowed = true;
        }
       }
       return allowed;
    }

    @Override
    protected void process(HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws IOException {
       ServletContext session = getServletContext();
       Responder responder = (Responder)session.getAttribute(ShareKeys.RESPONDER);
       RequestLock lock = (RequestLock)session.getAttribute(ShareKeys.REQUEST_LOCK);
       AppSettings settings = (AppSettings)session.getAttribute(ShareKeys.APP_SETTINGS);
       PortalConfig config = (PortalConfig)session.getAttribute(ShareKeys.PORTAL_CONFIG);
       try{lock.acquire();
            String layerId = request.getParameter("id");
            // Falls back to request.getAttribute("id") when request.getParameter gives no id.
            if(layerId == null)
            {layerId = (String)request.getAttribute("id");
            }
           // A non-numeric category becomes -1, the same as an absent one.
           String rawZoom = request.getParameter("category");
           int zoom = -1;
           if(rawZoom != null)
           {try{zoom = Integer.valueOf(rawZoom);
           } catch(NumberFormatException e) { zoom = -1; }
           }
           // Request attributes override parameters with the same name, so "lang" and the zone key
           // may come from either source.
           Map params = extractParams(request);
           try {
               // The cast is inside the catch block below, so a result that is not a TextStyle
               // also ends in the localized error.
               TextStyle result = (TextStyle)buildLinkedPage(session,config,layerId,settings,zoom,params);
               if(result!=null)
               {responder.write(response,result);
               }
               else{responder.write(response,"");
               }
           } catch (Exception e) {
               e.printStackTrace();
               responder.writeError(response,LocalizedStrings.getString("error.link.to.ifoi.not.available"));
           }
       }
       finally{lock.release();
       }
   }
}
