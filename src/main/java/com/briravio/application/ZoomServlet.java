/*
 * Handles a zoom request. It switches the host controller to mode 1 and builds a view through the
 * shared MapViewFactory for the requested feature and zoom type. The view is stored in the shared
 * results map under the legend key, and the style computed for it is written out. Work is
 * serialised on the session map and, inside that, on the shared RequestLock. The time of the last
 * request is recorded in the session map afterwards, outside the synchronized block.
 */
package com.briravio.application;

import com.briravio.android.AppHost;
import com.briravio.app.AppKeys;
import com.briravio.core.map.MapView;
import com.briravio.env.EnvKeys;
import com.briravio.env.RequestEnvironment;
import com.briravio.logging.debug.DebugLog;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.binding.CodedException;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.presentation.style.frame.Rect;
import com.briravio.portal.sync.RequestLock;
import com.briravio.portal.broker.AppSettings;
import com.briravio.portal.broker.CacheException;

import java.io.IOException;
import java.util.Map;

public class ZoomServlet extends BaseServlet {

    /**
     * Unlike the FeatureServlet list, this one carries the request parameters after the resources
     * and the config, and no view data.
     */
    protected Parameters createParameters(javax.servlet.ServletContext context,PortalConfig config,PortalResources resources,Map params) {
        RequestEnvironment env = (RequestEnvironment)config.get(EnvKeys.ENVIRONMENT);
        
        return new ParameterList(new Object[] {
                resources,
                config,
                params,
                env
        });

    }
    
    @Override
    protected void process(javax.servlet.http.HttpServletRequest request,javax.servlet.http.HttpServletResponse response) throws IOException {
        javax.servlet.ServletContext context = getServletContext();
    
        Map m = (Map)context.getAttribute(ShareKeys.SESSION_MAP);
        Map params = extractParams(request); 
        
        synchronized(m) {
            Responder responder = (Responder)context.getAttribute(ShareKeys.RESPONDER);        
            RequestLock lock = (RequestLock)context.getAttribute(ShareKeys.REQUEST_LOCK);  
            MapViewFactory fac = (MapViewFactory)context.getAttribute(PortalKeys.ifoiProviderKey);
            Map map = (Map)context.getAttribute(ShareKeys.RESULTS);
                        
            PortalConfig config = (PortalConfig)context.getAttribute(ShareKeys.PORTAL_CONFIG);            
            PortalResources resources = (PortalResources)config.get(ShareKeys.RESOURCES);
            
            AppHost host = (AppHost)context.getAttribute(AppKeys.HOST);
            if(host != null) { 
                // The mode is written only when it differs from 1, and only when a host is
                // registered under AppKeys.HOST.
                if(host.getController().getMode() != 1) {
                    host.getController().setMode(1);
                }
            }
            
            Parameters parameters = createParameters(context,config,resources,params);
            
            try {
                lock.acquire();
                String id = request.getParameter("IFOI_ID");
                String attr = request.getParameter("zoomType");
                int defaultZoom = fac.getMode();                
                // An empty or absent zoomType uses the factory's mode. A non-numeric one throws
                // NumberFormatException, which is not one of the exceptions caught below. The
                // value reaches buildView as zoomLevel, where 0 asks for a computed fit.
                int zoomLevel = (attr == null || attr.length() == 0)?defaultZoom:Integer.valueOf(attr).intValue();
                StyleFactory sf = (StyleFactory)config.get(ShareKeys.STYLE_FACTORY); 
                
                // optional zoom override: finest or coarsest level
                float scale = -1.0f;                 
                String zOff = request.getParameter("zoomLevel");                
                // scale stays -1 unless zoomLevel is exactly "finest" or "coarsest", which take
                // the width of the first or the last rectangle in ZOOM_LEVELS.
                if(zOff != null) {
                    Rect[] zL = (Rect[])context.getAttribute(ShareKeys.ZOOM_LEVELS);
                    if(zOff.equals("finest")) {
                        scale = (float)(zL[0].getWidth());
                    } else if(zOff.equals("coarsest")) {
                        scale = (float)(zL[zL.length-1].getWidth());
                    }                                    
                }
                String layerName = request.getParameter("layer");
                
                AppSettings settings = (AppSettings)context.getAttribute(ShareKeys.APP_SETTINGS);
                try {                       
                    // A null id passes a null feature, which buildView replaces with the default
                    // target when one is set. A failed lookup throws CacheException, which is
                    // logged when debugging is on and reported as an error.
                    MapView lv = fac.buildView(
                            zoomLevel,(id == null)?null:settings.getDocument(id)
                    );
 
                    // The view is stored under the legend key, the same name then passed to
                    // applyStyle as the layer name; each request replaces the previous entry.
                    map.put(PortalKeys.legendKey,lv);
                    responder.write(response,(TextStyle)fac.applyStyle(PortalKeys.legendKey,layerName,scale,sf,parameters));
                } catch(CacheException e) {                 
                    if(DebugLog.getInstance().isEnabled()) {
                        DebugLog.getInstance().logException(e);
                    }
                    responder.writeError(response,e.getMessage());
                } catch(CodedException e) {
                    responder.writeError(response,e.getMessage());
                }
            } finally {
                lock.release();
            }
        }
        // Only a request that returns normally records its time, in milliseconds.
        m.put(ShareKeys.LAST_REQUEST_TIME,new Long(System.currentTimeMillis()));
    }    
}
