/*
 * Registers a new PlatformService in the servlet context when the context starts, and leaves it
 * there at shutdown.
 */
package com.briravio.android;

import com.briravio.portal.ServiceKeys;

public class ServiceRegistrar implements javax.servlet.ServletContextListener {

    public ServiceRegistrar() {
    }

    @Override
    public void contextInitialized(javax.servlet.ServletContextEvent d) {
        javax.servlet.ServletContext container = d.getServletContext();
        // Passes a new PlatformService with the PLATFORM_SERVICE key to container.setAttribute.
        container.setAttribute(ServiceKeys.PLATFORM_SERVICE,
            new PlatformService());
    }

    @Override
    public void contextDestroyed(javax.servlet.ServletContextEvent event) {
    }
}
