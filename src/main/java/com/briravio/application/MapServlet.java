/*
 * Renders the map page. It builds a ParameterList from the resources, the config and the request
 * inputs, styles a MapRequest made from MVD_ID and layer through the shared StyleFactory, and
 * writes the result or a fixed error message. The styling and writing run while the RequestLock is
 * held.
 */
package com.briravio.application;

import com.briravio.core.view.MapRequest;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.binding.CodedException;
import com.briravio.portal.presentation.Marker;
import com.briravio.portal.presentation.NamedStyle;
import com.briravio.portal.presentation.ParameterList;
import com.briravio.portal.presentation.PortalResources;
import com.briravio.portal.presentation.StyleException;
import com.briravio.portal.presentation.StyleFactory;
import com.briravio.portal.presentation.TextStyle;
import com.briravio.portal.sync.RequestLock;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.ServletContext;

public class MapServlet extends BaseServlet {

     protected ParameterList createMapContext(ServletContext session,
                                      PortalConfig config,
                                      Map params) {
        PortalResources resources = (PortalResources)config.get(ShareKeys.RESOURCES);
        // The list holds the resources, the config and the request inputs, in that order.
        return new ParameterList(new Object[]{resources,config,params});
     }

    /**
     * This method is public, unlike the other hooks, and it reports a StyleException as code 0.
     */
    public NamedStyle renderMap(String id,String selected,StyleFactory styleFactory,Marker context) throws CodedException {
       MapRequest request = new MapRequest(id,selected);
       try {
            return (NamedStyle)styleFactory.style(request,context);
       } catch (StyleException e) {
           throw new CodedException(0,e);
       }
    }

    @Override
    protected void process(HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
                                                        throws IOException {
       ServletContext session = getServletContext();
       Responder responder = (Responder)session.getAttribute(ShareKeys.RESPONDER);
       RequestLock lock = (RequestLock)session.getAttribute(ShareKeys.REQUEST_LOCK);
       PortalConfig config = (PortalConfig)session.getAttribute(ShareKeys.PORTAL_CONFIG);
       StyleFactory styleFactory = (StyleFactory)config.get(ShareKeys.STYLE_FACTORY);
       // The context is built before the lock is acquired.
       ParameterList context = createMapContext(session,config,extractParams(request));

       try{lock.acquire();
           String id = request.getParameter("MVD_ID");
           // Only a missing MVD_ID falls back to ShareKeys.DEFAULT_ID; an empty value is passed on
           // as is.
           if(id == null)
           {id = ShareKeys.DEFAULT_ID;
           }
           // This may be null when the request has no layer parameter.
           String selected = request.getParameter("layer");
           try {
               // A result that is not a TextStyle throws ClassCastException, which is not caught
               // here but reaches doGet.
               TextStyle result = (TextStyle)renderMap(id,selected,styleFactory,context);
               responder.write(response,result);
           } catch (CodedException e) {
               responder.writeError(response,"cannot show map page");
           }
       }
       finally{lock.release();
       }
   }
}
