/*
 * Answers every request by forwarding to the info page of the home point of interest, built from
 * the getInfoFoi prefix and PageTemplate.HOMEPAGE_POI_ID.
 */
package com.briravio.application.creusotmontceau.page;

import com.briravio.application.creusotmontceau.pages.PageTemplate;
import com.briravio.web.servlet.ForwardServlet;

import java.io.IOException;

public class HomePageServlet extends ForwardServlet {

    @Override
    protected void service(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
            throws IOException {
        super.forward(request, response, "getInfoFoi?id=" + PageTemplate.HOMEPAGE_POI_ID, true);
    }
}
