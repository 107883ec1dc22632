/*
 * Singleton facade that resolves remote toggles by name through the provider fetched once from
 * ServiceHub.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;
import com.didichuxing.apollo.sdk.Toggle;

/**
 * Service giving the remote toggles.
 */
public final class ToggleService implements ToggleServiceProvider {

    private static final class InstanceHolder {
        static final ToggleService instance = new ToggleService();
    }

    public static final ToggleService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Fetched once; if ServiceHub had no provider at that point, every later lookup uses the
     * absent fallback.
     */
    private final ToggleServiceProvider delegate;

    private ToggleService() {
        this.delegate = ServiceHub.getInstance().getService(ToggleServiceProvider.class);
    }

    /**
     * Without a provider every toggle is absent: not allowed, with default params.
     */
    @Override
    public final Toggle getToggle(String name) {
        return delegate != null ? delegate.getToggle(name) : Toggle.absent(name);
    }
}
