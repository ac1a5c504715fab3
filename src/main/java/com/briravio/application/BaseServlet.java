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

import javax.a.a.a_2;
import javax.a.a.b_2;
import javax.a.c;

/**
 * Base for the portal servlets. Subclasses implement process, and any Throwable it throws is
 * turned into an error response through the Responder stored under ShareKeys.RESPONDER.
 */
public abstract class BaseServlet extends a_2 {

    protected abstract void process(b_2 request,javax.a.a.c response) throws IOException;

    /**
     * Merges the request.b values and then the request.a values into one raw Map. Because
     * request.a entries are put last, a name present in both keeps the request.a value.
     */
    protected Map extractParams(b_2 request) {
      Map params = new HashMap();
      Enumeration names1 = request.b();
      while(names1.hasMoreElements())
      {String name = (String)names1.nextElement();
       params.put(name,request.b(name));
      }
      Enumeration names2 = request.a();
      while(names2.hasMoreElements())
      {String name = (String)names2.nextElement();
       params.put(name,request.a(name));
      }
      return params;
   }

    /** The portal profile the config holds under ServiceKeys.PORTAL_PROFILE, or null. */
    protected Object getProfile() {
        return ((PortalConfig)a_().a(ShareKeys.PORTAL_CONFIG)).get(ServiceKeys.PORTAL_PROFILE);
    }

    @Override
    protected void b(b_2 request,javax.a.a.c response) {
       try {
            process(request,response);
       } catch(Throwable e) {
           e.printStackTrace();
           // The error path reads config, storage device and responder again, so it depends on
           // none of the state process had built.
           c session = a_();
           PortalConfig config = (PortalConfig)session.a(ShareKeys.PORTAL_CONFIG);
           StorageDevice device = (StorageDevice)config.get(ShareKeys.STORAGE_ROOT);
           String dataroot = device.getPath();
           Responder responder = (Responder)session.a(ShareKeys.RESPONDER);
           // a missing data root means the storage device is not available
           boolean devicePresent = (new File(dataroot)).exists();
           if(devicePresent)
           {responder.writeError(response,e.getMessage());
           }
           else{responder.writeError(response,"Can not access the data, please check that the storage device is correctly inserted");
           }
       }
    }
}
