/*
 * Builds and renders the ifoi location view. It synchronizes on the session map and holds the
 * RequestLock. It reads display options from the request and asks the MapViewFactory that
 * AppContextInitializer published for a MapView. It stores that view in the results map under
 * ifoiResultKey, then has the factory style that entry, with an optional zoom resolution, and
 * writes the result. After a successful reply it records the time of the request in the session
 * map.
 */
package com.briravio.application;

import com.briravio.android.AppHost;
import com.briravio.core.map.MapView;
import com.briravio.app.AppKeys;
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

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.ServletContext;

public class IfoiLocationServlet extends BaseServlet {

   protected Parameters createParameters(ServletContext session,
                                           PortalConfig config,
                                           PortalResources resources,
                                           Map params) {
       // This lock is read from the config under REQUEST_LOCK, while process reads its lock from
       // the servlet context.
       RequestLock lock = (RequestLock) config.get(ShareKeys.REQUEST_LOCK);
       return new ParameterList(new Object[] {
                 resources,config,params,lock
             });
   }

   @Override
   protected void process(HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
    throws IOException {
       ServletContext session = getServletContext();
       Map smap = (Map)session.getAttribute(ShareKeys.SESSION_MAP);
       // The session map must be non-null. Its monitor is held around the lock, so requests
       // entering here are serialized even before the lock is acquired.
       synchronized (smap) {
            Responder responder = (Responder)session.getAttribute(ShareKeys.RESPONDER);
            RequestLock lock = (RequestLock)session.getAttribute(ShareKeys.REQUEST_LOCK);
            MapViewFactory factory = (MapViewFactory)session.getAttribute(PortalKeys.ifoiProviderKey);
            PortalConfig config = (PortalConfig)session.getAttribute(ShareKeys.PORTAL_CONFIG);
            Map results = (Map)session.getAttribute(ShareKeys.RESULTS);
            StyleFactory styleFactory = (StyleFactory)config.get(ShareKeys.STYLE_FACTORY);
            PortalResources resources = (PortalResources)config.get(ShareKeys.RESOURCES);
            Map params = extractParams(request);
            // The host's mode is changed before the lock is acquired.
            AppHost appContext = (AppHost)session.getAttribute(AppKeys.HOST);
            // switch the host to mode 1 if it is in another one
            if(appContext !=null && appContext.getController().getMode()!=1)
            {appContext.getController().setMode(1);
            }
            Parameters parameters = createParameters(session,config,resources,params);
            try {
                lock.acquire();
                String id = request.getParameter("id");
                String center = request.getParameter("centerOnUser");
                String zoomType = request.getParameter("zoomType");
                String highlight = request.getParameter("highlight");
                String centerType = request.getParameter("centerType");
                String skipTooltip = request.getParameter("tooltip");
                // Any non-empty value enables the option, so "false" enables it too.
                boolean defaultHighlight = highlight!=null && highlight.length()!=0;
                boolean defaultSkipTooltip = skipTooltip!=null && skipTooltip.length()!=0;
                int defaultZoomType = factory.getMode();
                // A missing or empty zoomType uses the factory's mode; a non-numeric value throws
                // NumberFormatException, which reaches doGet.
                int type = zoomType==null || zoomType.length()==0?defaultZoomType:Integer.valueOf(zoomType).intValue();
                boolean positionUsed = (center!=null && center.length()>0);
                int defaultCenterType = factory.getKind();
                int centerKind = centerType==null || centerType.length()==0?defaultCenterType:Integer.valueOf(centerType).intValue();
                MapView view = factory.buildLayerView(id,
                                                positionUsed,
                                                type,
                                                defaultHighlight,
                                                defaultSkipTooltip,
                                                centerKind,
                                                config);
                // The view must be stored before applyStyle, which is given this key rather than
                // the view.
                results.put(PortalKeys.ifoiResultKey,view);
                String layer =request.getParameter("layer");
                // -1 means no zoom level was chosen; any value other than "finest" or "coarsest"
                // keeps it.
                float zoomResolution = -1;
                String zoomLevel = request.getParameter("zoomLevel");
                if(zoomLevel !=null)
                {Rect[] zoomLevels = (Rect[])session.getAttribute(ShareKeys.ZOOM_LEVELS);
                 // "finest" takes the width of the first Rect and "coarsest" the width of the
                 // last, so the zoom level array must be non-empty.
                 if(zoomLevel.equals("finest"))
                 {zoomResolution = (float)zoomLevels[0].getWidth();
                 }
                 else if(zoomLevel.equals("coarsest"))
                 {zoomResolution = (float)zoomLevels[zoomLevels.length-1].getWidth();
                 }
                }
                try {
                    TextStyle result = (TextStyle)factory.applyStyle(PortalKeys.ifoiResultKey,
                                                                    layer,
                                                                    zoomResolution,
                                                                    styleFactory,
                                                                    parameters);
                    responder.write(response,result);
                } catch (CodedException e) {
                    responder.writeError(response,"cannot display ifoi location");
                    // Returning here skips the LAST_REQUEST_TIME update; the finally block still
                    // releases the lock.
                    return;
                }
            } finally {
                lock.release();
            }
       }
       // This runs outside the synchronized block and only after a successful reply.
       smap.put(ShareKeys.LAST_REQUEST_TIME,new Long(System.currentTimeMillis()));
   }
}
