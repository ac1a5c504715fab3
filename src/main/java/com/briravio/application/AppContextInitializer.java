/*
 * Sets up shared objects for the portal when the web application starts. When the servlet context
 * starts, contextInitialized registers this object with the PortalConfig. It also publishes a
 * NavigationHistory and a VisibilityChecker. When the config later calls onConfigure, the method
 * reads stylers, the results map, zoom levels and the RequestLock from the servlet context. It
 * then publishes a MapViewFactory under PortalKeys.ifoiProviderKey and only after that initializes
 * the lock.
 */
package com.briravio.application;

import com.briravio.core.map.MapView;
import com.briravio.navigation.NavigationHistory;
import com.briravio.navigation.NavigationKeys;
import com.briravio.portal.PortalConfig;
import com.briravio.portal.ShareHandler;
import com.briravio.portal.ShareKeys;
import com.briravio.portal.VisibilityChecker;
import com.briravio.portal.style.impl.CompositeStyler;
import com.briravio.portal.presentation.style.frame.Rect;
import com.briravio.portal.sync.RequestLock;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * contextInitialized registers this instance with the PortalConfig and stores the
 * NavigationHistory and VisibilityChecker. onConfigure builds the MapViewFactory from the stylers,
 * results and zoom levels held in the session.
 */
public class AppContextInitializer implements ShareHandler, ServletContextListener {

   @Override
   public void onConfigure(PortalConfig config) {
       // The ServletContext comes from the config entry ShareKeys.SESSION, not from a listener
       // event, so that entry must be set before onConfigure runs.
       ServletContext session = (ServletContext)config.get(ShareKeys.SESSION);
       CompositeStyler firstStyler = (CompositeStyler)session.getAttribute(ShareKeys.FIRST_STYLER);
       CompositeStyler secondStyler = (CompositeStyler)session.getAttribute(ShareKeys.SECOND_STYLER);
       CompositeStyler thirdStyler = (CompositeStyler)session.getAttribute(ShareKeys.THIRD_STYLER);
       // The results map must be present; a missing attribute makes the next line throw
       // NullPointerException.
       Map placemarkerStore = (Map)session.getAttribute(ShareKeys.RESULTS);
       // If the map has no ShareKeys.DEFAULT_ID entry, the factory receives a null default
       // location.
       MapView defaultLocation = (MapView)placemarkerStore.get(ShareKeys.DEFAULT_ID);
       String lang = config.getLocale();
       RequestLock lock = (RequestLock)session.getAttribute(ShareKeys.REQUEST_LOCK);
       Rect[] zoomLevels = (Rect[])session.getAttribute(ShareKeys.ZOOM_LEVELS);
       MapViewFactory mapViewFactory = new MapViewFactory(firstStyler,
                                                           secondStyler,
                                                           thirdStyler,
                                                           placemarkerStore,
                                                           defaultLocation,
                                                           lang,
                                                           zoomLevels);
       // IfoiLocationServlet reads the factory back from this attribute.
       session.setAttribute(PortalKeys.ifoiProviderKey,mapViewFactory);
       // The lock is initialized after the factory is stored, so a request that acquires the lock
       // can find the factory.
       lock.initialize();
   }

   @Override
   public void contextInitialized(ServletContextEvent event) {
       ServletContext session = event.getServletContext();
       // The PortalConfig must already be stored under ShareKeys.PORTAL_CONFIG when this listener
       // runs, or addHandler throws NullPointerException.
       PortalConfig config = (PortalConfig)session.getAttribute(ShareKeys.PORTAL_CONFIG);
       config.addHandler(this);
       NavigationHistory historyStore = new NavigationHistory();
       session.setAttribute(NavigationKeys.HISTORY,historyStore);
       VisibilityChecker visibility = new VisibilityChecker(config);
       // IfoiLinkServlet.isVisibleAt reads this entry; if it is absent there, every zone is
       // allowed.
       config.put(ShareKeys.VISIBILITY,visibility);
   }

   /**
    * Nothing is released on shutdown.
    */
   @Override
   public void contextDestroyed(ServletContextEvent event) {
   }
}
