package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigInteger;

/**
 * - Service for operating broadcasting order.
 */
@com.didichuxing.foundation.service.annotation.Keep
public interface BroadOrderServiceProvider {

    /**
     * Define the level of filter policy
     */
    enum OrderFilteringPolicy {
        /**
         * The only policy; anything annotated with it is dropped rather than deferred.
         */
        DISCARD // Directly discard it
    }

    /**
     * Annotation for declaring the {@link OrderFilteringPolicy} level
     */
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @interface OrderFilteringHint {
        // Read at runtime, so the annotation is retained past compilation.
        OrderFilteringPolicy policy();
    }

    /**
     * Check whether the service has an order which is broadcasting
     */
    boolean isOrderBroadcasting();

    /**
     * Get the current broadcasting {@link OrderInfo}
     */
    OrderInfo getCurrentOrder();

    /**
     * Get {@link LiveData} for broadcasting order
     */
    LiveData<OrderInfo> getOrdersLiveData();

    /**
     * Query whether the broadcasting order is shown on {@link Activity}.
     *
     * @param activity {@link Activity}
     *
     * @return true if shown.
     */
    boolean isShowingOn(Activity activity);

    /**
     * Try dispatching a {@link Intent} to show a {@link OrderInfo}
     *
     * @param fm     {@link FragmentManager}
     * @param intent {@link Intent} carrying the order to be dispatched
     */
    boolean dispatchOrder(FragmentManager fm, Intent intent);

    /**
     * Compute the id of an {@link OrderInfo}
     */
    BigInteger computeOrderId(OrderInfo order, int businessId);

    /**
     * Set the level of order filter.
     * @param level filter level
     */
    void setFilterLevel(int level);

    /**
     * Get the scene config.
     */
    BusinessApiModels.SelectorConfigModel getSceneConfig();
}
