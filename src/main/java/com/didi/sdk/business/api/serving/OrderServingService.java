/*
 * Singleton front for the order-serving module. Each method forwards to the
 * OrderServingServiceProvider that ServiceHub holds when the singleton is first made. With no
 * provider, getters return null, isOrderStarted returns false and refresh does nothing, so callers
 * must null-check every helper they get.
 */
package com.didi.sdk.business.api.serving;

import com.didi.commoninterfacelib.ServiceHub;
import com.didi.sdk.business.api.BusinessApiModels;

/**
 * Service giving the order being served.
 */
public final class OrderServingService implements OrderServingServiceProvider {

    /**
     * The holder is loaded on the first getInstance call, which makes the service and runs its
     * lookup exactly once without explicit locking.
     */
    private static final class InstanceHolder {
        static final OrderServingService instance = new OrderServingService();
    }

    public static final OrderServingService getInstance() {
        return InstanceHolder.instance;
    }

    private final OrderServingServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private OrderServingService() {
        // The provider is read once. One registered later is never picked up, and a null delegate
        // stays for the life of the process.
        this.delegate = ServiceHub.getInstance().getService(OrderServingServiceProvider.class);
    }

    @Override
    public final OrderCache getOrderCache() {
        return delegate != null ? delegate.getOrderCache() : null;
    }

    @Override
    public final boolean isOrderStarted() {
        // The && short-circuits, so without a provider no call is made and the result is false.
        return delegate != null && delegate.isOrderStarted();
    }

    @Override
    public final RecoveryHelper getRecoveryHelper() {
        return delegate != null ? delegate.getRecoveryHelper() : null;
    }

    @Override
    public final OrderManager getOrderManager() {
        return delegate != null ? delegate.getOrderManager() : null;
    }

    @Override
    public final OrderApi getOrderApi() {
        return delegate != null ? delegate.getOrderApi() : null;
    }

    @Override
    public final OrderDetailProcessor getServingOrderService() {
        return delegate != null ? delegate.getServingOrderService() : null;
    }

    @Override
    public final Serving getServing() {
        return delegate != null ? delegate.getServing() : null;
    }

    @Override
    public final ServingService getServingService() {
        return delegate != null ? delegate.getServingService() : null;
    }

    @Override
    public final OrderServingHolder getOrderServingHolder() {
        return delegate != null ? delegate.getOrderServingHolder() : null;
    }

    @Override
    public final OrderInfo getOrderInfo() {
        return delegate != null ? delegate.getOrderInfo() : null;
    }

    @Override
    public final void refresh() {
        // Without a provider the reload is skipped, and the caller is not told.
        if (delegate != null) {
            delegate.refresh();
        }
    }

    @Override
    public final BusinessApiModels.SelectorConfigModel getPageConfig() {
        return delegate != null ? delegate.getPageConfig() : null;
    }
}
