/*
 * Singleton facade for the server configuration objects, forwarding each getter to a provider
 * looked up in ServiceHub. Without a provider, all four getters return null, so callers must check
 * before reading fields. Nothing is cached here: each call returns whatever object the provider
 * currently holds.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service giving the configuration sent by the server.
 */
public final class ConfigService implements ConfigServiceProvider {

    /**
     * Initialised on the first getInstance call, so the ServiceHub lookup runs once.
     */
    private static final class InstanceHolder {
        static final ConfigService instance = new ConfigService();
    }

    public static final ConfigService getInstance() {
        return InstanceHolder.instance;
    }

    private final ConfigServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private ConfigService() {
        // A provider registered after this first lookup is never used.
        this.delegate = ServiceHub.getInstance().getService(ConfigServiceProvider.class);
    }

    @Override
    public final Config getConfig() {
        // Null without a provider; the provider may also return null.
        return delegate != null ? delegate.getConfig() : null;
    }

    @Override
    public final ServerConfig getServerConfig() {
        return delegate != null ? delegate.getServerConfig() : null;
    }

    @Override
    public final OrderConfig getOrderConfig() {
        return delegate != null ? delegate.getOrderConfig() : null;
    }

    @Override
    public final TimeService getTimeService() {
        // The time service also comes from the provider on every call, with the same null
        // fallback.
        return delegate != null ? delegate.getTimeService() : null;
    }
}
