package com.briravio.application.creusotmontceau.page;

import com.briravio.route.RouteKeys;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareKeys;
import com.briravio.web.servlet.ForwardServlet;

import java.io.IOException;

public class InfoPageServlet extends ForwardServlet {

    @Override
    protected void a(javax.a.a.b_2 request, javax.a.a.c response)
            throws IOException {
        // The target id is read from the portal configuration on each request; a null value is
        // appended as the text null.
        final javax.a.c context = a_();
        PortalConfig rootConfig = (PortalConfig) context.a(ShareKeys.PORTAL_CONFIG);
        final String id = (String) rootConfig.get(RouteKeys.STEPS_POI_ID );
        super.forward(request, response, "getInfoFoi?id=" + id, true);
    }
}
