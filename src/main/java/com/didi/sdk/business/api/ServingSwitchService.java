/*
 * Singleton facade that reads the serving switch from the provider found once through the service
 * locator.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * The driver's serving switch (orders while serving).
 */
public final class ServingSwitchService implements ServingSwitchServiceProvider {

    private static final class InstanceHolder {
        static final ServingSwitchService instance = new ServingSwitchService();
    }

    public static final ServingSwitchService getInstance() {
        return InstanceHolder.instance;
    }

    private final ServingSwitchServiceProvider delegate;

    /** Without a provider the switch reads as off. */
    private ServingSwitchService() {
        this.delegate = ServiceLocator.load(ServingSwitchServiceProvider.class).get();
    }

    @Override
    public final boolean isSwitchOn() {
        // Short-circuits to false when no provider exists, so a missing provider looks the same as
        // a switch turned off.
        return delegate != null && delegate.isSwitchOn();
    }
}
