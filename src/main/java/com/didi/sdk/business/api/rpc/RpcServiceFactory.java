/*
 * Forwards push-link reconnect and refresh to the provider that ServiceLocator gives when the
 * singleton is first made. With no provider, both calls do nothing. The class keeps no order
 * between the two calls.
 */
package com.didi.sdk.business.api.rpc;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * Control of the push link: reconnect and refresh go to the link registered under
 * {@link RpcServiceFactoryProvider}; without one they do nothing.
 */
public final class RpcServiceFactory implements RpcServiceFactoryProvider {

    private static final class InstanceHolder {
        static final RpcServiceFactory instance = new RpcServiceFactory();
    }

    public static RpcServiceFactory getInstance() {
        return InstanceHolder.instance;
    }

    private final RpcServiceFactoryProvider delegate;

    private RpcServiceFactory() {
        // The provider is looked up only here, so one that registers after the first getInstance
        // is never used.
        this.delegate = ServiceLocator.load(RpcServiceFactoryProvider.class).get();
    }

    @Override
    public void reconnect() {
        if (delegate != null) {
            delegate.reconnect();
        }
    }

    @Override
    public void refresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }
}
