/*
 * Builds a target URL from the request's "url" parameter and the other request parameters, stamps
 * it with the current time in a TS parameter, and passes it to the subclass's respond method. The
 * whole sequence, including Queries.initContext with the servlet's profile, runs under the shared
 * RequestLock, which is released in a finally block. A missing or empty "url" reaches respond as
 * null.
 */
package com.briravio.application;

import android.net.Uri;

import com.briravio.logging.debug.DebugLog;
import com.briravio.portal.Responder;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.query.Queries;
import com.briravio.portal.sync.RequestLock;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;

/*
 * Base class that builds the target url of a request and stamps it with the current time
 */
public abstract class TimestampServlet extends BaseServlet {    

    protected abstract void respond(
            javax.servlet.ServletContext context,
            javax.servlet.http.HttpServletResponse response,
            Responder responder, 
            String url
    ) throws IOException;
    
    /**
     * Overwrites the value of an existing TS parameter or appends one. "p?a=1&TS=5&b=2" becomes
     * "p?a=1&TS=T&b=2" and "p?TS=9" becomes "p?TS=T", where T is the current time in milliseconds,
     * while "p" becomes "p?TS=T". The cut at pos0 plus 4 keeps the "&TS=" or "?TS=" itself, and
     * pos1 is the next "&" or the end of the URL.
     */
    protected String appendTimestamp(String url) {
        boolean hasQ = (url.indexOf("?") != -1);
        int pos0 = url.indexOf("&TS=");
        if(pos0 == -1) {
            pos0 = url.indexOf("?TS=");
        }                            
        int pos1 = url.indexOf("&",pos0+"TS=".length()+1);
        if(pos1 == -1) {
            pos1 = url.length();
        }
        
        return (pos0 != -1)?(url.substring(0,pos0+"TS=".length()+1)+(new Date().getTime())+url.substring(pos1)):
                            (url+(hasQ?"&":"?")+"TS="+(new Date().getTime()));
    }
    
    /**
     * Starts from the "url" parameter and appends every other request parameter as name=value,
     * the value encoded again, then stamps TS. Returns null when "url" is missing or empty.
     */
    protected String buildUrl(javax.servlet.http.HttpServletRequest request) {        
        String url = request.getParameter("url");                
        if(url == null || url.length() == 0) {
            return null;
        }

        boolean hasQ = (url.indexOf("?") != -1);
        int pos0 = -1;
        int pos1 = -1;
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
            String s = (String)e.nextElement();
            // Each value is encoded again with Uri.encode, so a value such as "a b" is appended as
            // "a%20b". hasQ turns true after the first appended pair, so every later pair uses
            // "&".
            if(!("url".equals(s))) {
                url += (!hasQ?"?":"&")+s+"="+Uri.encode(request.getParameter(s));
                hasQ = true;
            }
            // This position is taken after the TS pair has been appended, so it points into the
            // rebuilt url.
            if("TS".equals(s)) {
                // remember where the timestamp value sits so it can be overwritten
                pos0 = url.indexOf("&TS=");
                if(pos0 == -1) {
                    pos0 = url.indexOf("?TS=");
                }                            
                pos1 = url.indexOf("&",pos0+"TS=".length()+1);
                if(pos1 == -1) {
                    pos1 = url.length();
                }
            }
        }
        
        return (pos0 != -1)?(url.substring(0,pos0+"TS=".length()+1)+(new Date().getTime())+url.substring(pos1)):
                            (url+(hasQ?"&":"?")+"TS="+(new Date().getTime()));
    }
    
    @Override
    protected void process(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws IOException {
        javax.servlet.ServletContext context = getServletContext();        
        Responder responder = (Responder)context.getAttribute(ShareKeys.RESPONDER);    
        RequestLock lock = (RequestLock)context.getAttribute(ShareKeys.REQUEST_LOCK);
                
        try {
            lock.acquire();                                

            Queries.initContext(context,getProfile());
                
            String url = buildUrl(request);
            // The URL from buildUrl already ends with a TS value, so this call refreshes that
            // value in place instead of adding a second one.
            if(url != null && url.length() != 0 && !("0".equals(url))) {
                url = appendTimestamp(url);             
                if(DebugLog.getInstance().isEnabled()) {
                    DebugLog.getInstance().log("going to "+url,1);
                }   
            }
            
            // respond is reached even when url is null, so subclasses receive a missing target as
            // null.
            respond(context,response,responder,url);
        } finally {
            lock.release();
        }     
    }
}
