// Stand-in for the SDK's service registry (outside code): loads the providers of an interface listed
// in META-INF/services/<interface> through java.util.ServiceLoader.
package com.didichuxing.foundation.spi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServiceLoader<S> implements Iterable<S> {

    private final List<S> providers = new ArrayList<>();

    private ServiceLoader(Class<S> service) {
        for (S s : java.util.ServiceLoader.load(service, service.getClassLoader())) {
            providers.add(s);
        }
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(service);
    }

    /** The first provider, or null when none is listed. */
    public S get() {
        return providers.isEmpty() ? null : providers.get(0);
    }

    @Override
    public Iterator<S> iterator() {
        return providers.iterator();
    }
}
