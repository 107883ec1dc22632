/*
 * A process-wide singleton that implements BroadOrderServiceProvider by forwarding each call to a
 * provider resolved through ServiceLocator. The delegate is looked up once, when the singleton is
 * first built, and is then fixed for the life of the instance. If that lookup yields null, every
 * call is answered locally: the boolean queries return false, the object-returning ones return
 * null, and setFilterLevel does nothing. Callers must therefore handle null from getCurrentOrder,
 * getOrdersLiveData, computeOrderId and getSceneConfig.
 */
package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;
import com.didichuxing.foundation.service.ServiceLocator;

import java.math.BigInteger;

/**
 * Service for operating broadcasting order.
 */
public final class BroadOrderService implements BroadOrderServiceProvider {

    /**
     * The holder class is initialized on the first getInstance call, so the ServiceLocator lookup
     * runs lazily; the JVM's class-initialization guarantees make it happen once, even across
     * threads.
     */
    private static final class InstanceHolder {
        static final BroadOrderService instance = new BroadOrderService();
    }

    public static final BroadOrderService getInstance() {
        return InstanceHolder.instance;
    }

    private final BroadOrderServiceProvider delegate;

    private BroadOrderService() {
        // The result is stored as-is, even if it is null; each method below guards against null
        // rather than failing here.
        this.delegate = ServiceLocator.load(BroadOrderServiceProvider.class).get();
    }

    @Override
    public final boolean isOrderBroadcasting() {
        return delegate != null && delegate.isOrderBroadcasting();
    }

    @Override
    public final OrderInfo getCurrentOrder() {
        return delegate != null ? delegate.getCurrentOrder() : null;
    }

    @Override
    public final LiveData<OrderInfo> getOrdersLiveData() {
        return delegate != null ? delegate.getOrdersLiveData() : null;
    }

    @Override
    public final boolean isShowingOn(Activity activity) {
        return delegate != null && delegate.isShowingOn(activity);
    }

    @Override
    public final boolean dispatchOrder(FragmentManager fm, Intent intent) {
        return delegate != null && delegate.dispatchOrder(fm, intent);
    }

    @Override
    public final BigInteger computeOrderId(OrderInfo order, int businessId) {
        return delegate != null ? delegate.computeOrderId(order, businessId) : null;
    }

    @Override
    public final void setFilterLevel(int level) {
        if (delegate != null) {
            delegate.setFilterLevel(level);
        }
    }

    @Override
    public final BusinessApiModels.SelectorConfigModel getSceneConfig() {
        return delegate != null ? delegate.getSceneConfig() : null;
    }
}
