/*
 * Turns the request parameters into a query with Queries, makes sure the query carries the "&gb=1"
 * flag, and hands it with the query context to the subclass's respond method. Building the query
 * and responding both run while the shared RequestLock is held. The lock is released in a finally
 * block even if respond throws.
 */
package com.briravio.application;

import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.query.Queries;
import com.briravio.portal.query.QueryContext;
import com.briravio.portal.sync.RequestLock;

import java.io.IOException;
import java.util.Map;

/*
 * Base class that makes sure the query carries the gb flag before responding
 */
public abstract class GbAwareServlet extends BaseServlet {
    public static String gbSuffix = "&gb=1";

    protected abstract void respond(javax.servlet.ServletContext context,
            javax.servlet.http.HttpServletResponse response,
            Responder responder,
            QueryContext qc,
            String query
    ) throws IOException;
    
    @Override
    protected void process(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws IOException {
        javax.servlet.ServletContext context = getServletContext();
        Responder responder = (Responder)context.getAttribute(ShareKeys.RESPONDER);    
        RequestLock lock = (RequestLock)context.getAttribute(ShareKeys.REQUEST_LOCK);        
        QueryContext qc = Queries.createContext(context);
        Map map = extractParams(request);

        try {
            lock.acquire();
            String query = Queries.buildQuery(qc,map);   
            
            
            // The suffix is looked for anywhere in the query: "a=1&gb=1&b=2" is left as it is,
            // while "a=1" becomes "a=1&gb=1".
            int pos = query.indexOf(gbSuffix); // append the gb flag only once
            if(pos == -1) {
                query += gbSuffix;              
            }
            respond(context,response,responder,qc,query);
        } finally {
            lock.release();
        }     
    }
}
