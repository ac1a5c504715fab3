package com.briravio.application.creusotmontceau.page;

import com.briravio.web.servlet.ForwardServlet;

import java.io.IOException;

public class HomePageServlet extends ForwardServlet {

    /**
     * Every request is forwarded to the info page of the fixed id 10-homepage.
     */
    @Override
    protected void a(javax.a.a.b_2 request, javax.a.a.c response)
            throws IOException {
        super.forward(request, response, "getInfoFoi?id=10-homepage", true);
    }
}
