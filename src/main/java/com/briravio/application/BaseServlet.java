/*
 * Abstract base for the application's servlets. Subclasses implement process. doGet runs process
 * and turns any Throwable into an error response through the Responder stored in the servlet
 * context. Helpers merge request inputs into one map and fetch the portal profile.
 */
package com.briravio.application;

import com.briravio.portal.PortalConfig;
import com.briravio.portal.Responder;
import com.briravio.portal.ServiceKeys;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.StorageDevice;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.ServletContext;

public abstract class BaseServlet extends HttpServlet {

    /**
     * This is the only per-request hook; anything it throws is caught in doGet.
     */
    protected abstract void process(HttpServletRequest request,javax.servlet.http.HttpServletResponse response) throws IOException;

    /**
     * Merges the request.getParameter values and then the request.getAttribute values into one
     * raw Map. Because request.getAttribute entries are put last, a name present in both keeps the
     * request.getAttribute value.
     */
    protected Map extractParams(HttpServletRequest request) {
      // Parameter values are Strings (getParameter gives the first value of a multi-valued name),
      // while attribute values keep their own types.
      Map params = new HashMap();
      Enumeration names1 = request.getParameterNames();
      while(names1.hasMoreElements())
      {String name = (String)names1.nextElement();
       params.put(name,request.getParameter(name));
      }
      Enumeration names2 = request.getAttributeNames();
      while(names2.hasMoreElements())
      {String name = (String)names2.nextElement();
       params.put(name,request.getAttribute(name));
      }
      return params;
   }

    /** The portal profile the config holds under ServiceKeys.PORTAL_PROFILE, or null. */
    protected Object getProfile() {
        // This throws NullPointerException if no PortalConfig is stored under
        // ShareKeys.PORTAL_CONFIG.
        return ((PortalConfig)getServletContext().getAttribute(ShareKeys.PORTAL_CONFIG)).get(ServiceKeys.PORTAL_PROFILE);
    }

    @Override
    protected void doGet(HttpServletRequest request,javax.servlet.http.HttpServletResponse response) throws IOException {
       try {
            process(request,response);
       } catch(Throwable e) {
           e.printStackTrace();
           ServletContext session = getServletContext();
           PortalConfig config = (PortalConfig)session.getAttribute(ShareKeys.PORTAL_CONFIG);
           StorageDevice device = (StorageDevice)config.get(ShareKeys.STORAGE_ROOT);
           String dataroot = device.getPath();
           Responder responder = (Responder)session.getAttribute(ShareKeys.RESPONDER);
           // a missing data root means the storage device is not available
           boolean devicePresent = (new File(dataroot)).exists();
           // When the data root exists, the exception message is sent as is, and it may be null.
           if(devicePresent)
           {responder.writeError(response,e.getMessage());
           }
           else{responder.writeError(response,"Can not access the data, please check that the storage device is correctly inserted");
           }
       }
    }
}
