// Stand-in for the SDK's service registry (outside code): load(c).get() gives the first provider of c
// listed in META-INF/services, or null.
package com.didichuxing.foundation.service;

import com.didichuxing.foundation.spi.ServiceLoader;

public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return ServiceLoader.load(service);
    }
}
