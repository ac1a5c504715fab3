package com.briravio.android;

import com.briravio.portal.ServiceKeys;

public class ServiceRegistrar implements javax.a.e {

    public ServiceRegistrar() {
    }

    @Override
    public void a(javax.a.d d) {
        javax.a.c container = d.a();
        // Passes a new PlatformService with the PLATFORM_SERVICE key to container.a.
        container.a(ServiceKeys.PLATFORM_SERVICE,
            new PlatformService());
    }
}
