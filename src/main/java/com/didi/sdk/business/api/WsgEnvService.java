/*
 * Singleton facade that asks the provider, found once through the service locator, for the Wsg
 * environment string of a given url.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * The security SDK's environment data, for hybrid pages.
 */
public final class WsgEnvService implements WsgEnvServiceProvider {

    private static final class InstanceHolder {
        static final WsgEnvService instance = new WsgEnvService();
    }

    public static final WsgEnvService getInstance() {
        return InstanceHolder.instance;
    }

    private final WsgEnvServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and null is answered.
     */
    private WsgEnvService() {
        this.delegate = ServiceLocator.load(WsgEnvServiceProvider.class).get();
    }

    @Override
    public final String getWsgEnv(String url) {
        // Callers get null both when no provider exists and whenever the provider itself answers
        // null.
        return delegate != null ? delegate.getWsgEnv(url) : null;
    }
}
