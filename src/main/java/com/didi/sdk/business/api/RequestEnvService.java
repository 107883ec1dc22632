/*
 * Facade over the request-environment provider. getInstance shares one lazily built instance,
 * while createReqEnv builds a fresh one that repeats the locator lookup. Each getter forwards to
 * the delegate found at construction, so URLs, hosts, port and source type all come from the
 * provider.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * Request environment of the app: the base URLs and hosts requests go to.
 */
public final class RequestEnvService implements RequestEnvServiceProvider {

    private static final class InstanceHolder {
        static final RequestEnvService instance = new RequestEnvService();
    }

    public static RequestEnvService getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A new facade with its own lookup of the provider.
     */
    public static RequestEnvService createReqEnv() {
        // Not cached: each call runs the locator lookup again and returns an object distinct from
        // the singleton.
        return new RequestEnvService();
    }

    private final RequestEnvServiceProvider delegate;

    private RequestEnvService() {
        this.delegate = ServiceLocator.load(RequestEnvServiceProvider.class).get();
    }

    /**
     * Every method degrades without a provider: strings become null, the port 0.
     */
    @Override
    public String getBaseUrl() {
        return delegate != null ? delegate.getBaseUrl() : null;
    }

    @Override
    public String getApiV1DriverUrl() {
        return delegate != null ? delegate.getApiV1DriverUrl() : null;
    }

    @Override
    public String getDefaultHost() {
        return delegate != null ? delegate.getDefaultHost() : null;
    }

    @Override
    public String getHost() {
        return delegate != null ? delegate.getHost() : null;
    }

    @Override
    public int getPort() {
        // 0 is not a usable TCP port, so it signals here that no provider was found.
        return delegate != null ? delegate.getPort() : 0;
    }

    @Override
    public String getSourceType() {
        return delegate != null ? delegate.getSourceType() : null;
    }
}
