/*
 * Answers a styling request for one map view. It reads the view id ("MVD_ID") and the layer id
 * from the request, falling back on the defaults, and looks the view up in the shared results map
 * held by the servlet context. The shared CompositeStyler then resolves a style for that view's
 * layer set against the default view's viewport. The work runs under the shared RequestLock
 * because the chosen view is changed when its layer parameter is set. The resolved style, an empty
 * result or an error message is written through the shared Responder.
 */
package com.briravio.application;

import com.briravio.core.map.MapView;
import com.briravio.env.EnvKeys;
import com.briravio.env.RequestEnvironment;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.Parameters;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.output.BufferedResult;
import com.briravio.portal.presentation.style.ComputedStyle;
import com.briravio.portal.layer.Layer;
import com.briravio.portal.style.impl.CompositeStyler;
import com.briravio.portal.sync.RequestLock;

import java.io.IOException;
import java.util.Map;

public class FeatureServlet extends BaseServlet {

    /**
     * Builds the styler's parameter list. The view's data comes first when it has any, followed by
     * the resources, the config and the request environment read from the config under
     * EnvKeys.ENVIRONMENT.
     */
    protected Parameters createParameters(MapView lv,PortalResources pr,PortalConfig config,javax.servlet.ServletContext context) {
        RequestEnvironment env = (RequestEnvironment)config.get(EnvKeys.ENVIRONMENT);
        return ((lv.getData() == null)?
                new ParameterList(new Object[] { pr,config,env}):
                new ParameterList(new Object[] { lv.getData(),pr,config,env })
        );
    }
    
    @Override
    protected void process(javax.servlet.http.HttpServletRequest request,javax.servlet.http.HttpServletResponse response) throws IOException {
        javax.servlet.ServletContext context = getServletContext();         
        Responder responder = (Responder)context.getAttribute(ShareKeys.RESPONDER);  
        RequestLock lock = (RequestLock)context.getAttribute(ShareKeys.REQUEST_LOCK);
        Map map = (Map)context.getAttribute(ShareKeys.RESULTS);                
        
        MapView defaultView = (MapView)map.get(ShareKeys.DEFAULT_ID);

        // choose layer to do styling on        
        String view_IFOI_ID = request.getParameter("MVD_ID");
        if (view_IFOI_ID == null) {
            view_IFOI_ID = ShareKeys.DEFAULT_ID;
        }
        
        String layer_id = request.getParameter(Layer.LAYER_KEY);
        if(layer_id == null) {
            layer_id = Layer.DEFAULT_LAYER;
        }
        
        MapView currentView = (MapView)map.get(view_IFOI_ID);                                
        CompositeStyler styler = (CompositeStyler)context.getAttribute(ShareKeys.STYLER);
        PortalConfig config = (PortalConfig)context.getAttribute(ShareKeys.PORTAL_CONFIG);
        PortalResources resources = (PortalResources)config.get(ShareKeys.RESOURCES);
        try {
            lock.acquire();
            // style, each map view may have different settings
            
            try {
                // The layer id is stored on the shared view itself, so it must be set while the
                // lock is held and before the parameters and the style are computed.
                currentView.setParameter(Layer.LAYER_KEY,layer_id);
                Parameters parameters = createParameters(currentView,resources,config,context);                            
                // The layers come from the requested view, but the viewport always comes from the
                // default view.
                ComputedStyle style = styler.resolve(
                        currentView.getLayerSet(),
                        defaultView.getViewport(),
                        parameters
                );                        
                // A null style still gets a reply, an empty buffered result, so the client always
                // receives a body.
                if(style == null) {                                    
                    responder.write(response,new BufferedResult(new StringBuffer()));
                } else {                
                    responder.write(response,style);                                                                
                }     
            } catch(StyleException e) {
                responder.writeError(response,e.getLocalizedMessage());                
            }             
              
        } finally {
            lock.release();
        } 
    }    
}
