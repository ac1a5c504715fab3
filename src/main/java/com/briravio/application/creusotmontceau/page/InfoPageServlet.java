/*
 * Forwards each request to the info page of the point of interest whose id is stored under
 * RouteKeys.STEPS_POI_ID in the portal configuration shared through the servlet context.
 */
package com.briravio.application.creusotmontceau.page;

import com.briravio.route.RouteKeys;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.web.servlet.ForwardServlet;

import java.io.IOException;

public class InfoPageServlet extends ForwardServlet {

    @Override
    protected void service(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws IOException {
        final javax.servlet.ServletContext context = getServletContext();
        PortalConfig rootConfig = (PortalConfig) context.getAttribute(ShareKeys.PORTAL_CONFIG);
        // Looked up on every call rather than kept in a field.
        final String id = (String) rootConfig.get(RouteKeys.STEPS_POI_ID );
        super.forward(request, response, "getInfoFoi?id=" + id, true);
    }
}
