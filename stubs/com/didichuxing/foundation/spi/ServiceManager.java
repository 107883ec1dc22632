// Stand-in for the SDK's service registry (outside code): getService(c).create() gives the first
// provider of c listed in META-INF/services, or null.
package com.didichuxing.foundation.spi;

public final class ServiceManager {

    private ServiceManager() {
    }

    public static <S> Factory<S> getService(Class<S> service) {
        return () -> ServiceLoader.load(service).get();
    }

    public interface Factory<S> {
        S create();
    }
}
