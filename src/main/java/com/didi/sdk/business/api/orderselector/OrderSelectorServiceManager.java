/*
 * Gives callers one process-wide entry point to the order selector. A lazily created singleton
 * looks up the registered OrderSelectorServiceProvider through the service manager, calls create()
 * once and keeps the result as its delegate. Both interface methods are forwarded to that
 * delegate. When no delegate was produced, the config query returns null and opening the selector
 * does nothing.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didichuxing.foundation.spi.ServiceManager;

public final class OrderSelectorServiceManager implements OrderSelectorServiceProvider {
    private final OrderSelectorServiceProvider delegate;

    private OrderSelectorServiceManager() {
        delegate = ServiceManager.getService(OrderSelectorServiceProvider.class).create();
    }

    public static final OrderSelectorServiceManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final BusinessApiModels.SelectorConfigModel getOrderSelectorConfig() {
        OrderSelectorServiceProvider provider = delegate;
        if (provider != null) {
            return provider.getOrderSelectorConfig();
        }
        return null;
    }

    @Override
    public final void openOrderSelector(int tabType, Context context, String bizSceneId, String departureId, String destinationId, String utmSource) {
        OrderSelectorServiceProvider provider = delegate;
        if (provider != null) {
            provider.openOrderSelector(tabType, context, bizSceneId, departureId, destinationId, utmSource);
        }
    }

    /**
     * Holder idiom: the JVM builds INSTANCE, and so runs the provider lookup, only on the first
     * getInstance call, and does so thread-safely.
     */
    private static final class InstanceHolder {
        static final OrderSelectorServiceManager INSTANCE = new OrderSelectorServiceManager();
    }
}
