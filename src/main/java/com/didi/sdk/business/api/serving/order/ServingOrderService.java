/*
 * Exposes the current serving order's identity, state flags, POIs and countdown timer, while also
 * receiving IM and service-status callbacks. Two callback methods are redeclared here with
 * @Override, so the order service reports its own service type and state.
 */
package com.didi.sdk.business.api.serving.order;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ServiceStatusProvider;

public interface ServingOrderService extends IMServiceProvider.IMCallback, ServiceStatusProvider.ServiceStatusCallback {

    /**
     * STATUS_ENABLED and STATUS_ACTIVE share the value 1, so a check against one also matches the
     * other.
     */
    int STATUS_ENABLED = 1;
    int STATUS_DISABLED = 0;

    int STATUS_ACTIVE = 1;

    String getOrderId();

    int getBizType();

    /**
     * The serving data the map SDKs are given, as text; empty when there is none.
     */
    String getServingInfo();

    int getServingState();

    ServingTimer getCountdown();

    @Override
    int getServiceType();

    int getServingMode();

    int getOrderStatus();

    /** The business (product line) the order belongs to. */
    int getBusinessId();


    boolean isWaitingForDriver();

    @Override
    int getServiceState();

    boolean isAvailable();

    boolean isPoolOrder();
    boolean isOrderFinished();
    boolean isPreFinished();

    boolean isNavigating();

    MapServiceProvider.Poi getStartPoi();

    MapServiceProvider.Poi getEndPoi();

    boolean isCarpoolOrder();
    boolean isChargeable();

    boolean isDriverOnline();

    boolean isPriceConfirmed();

    boolean isPayRequired();

    boolean isDriverArrived();

    boolean isRated();

    boolean isRefundable();

    boolean isOrderInService();

    boolean isRouteChanged();

    boolean isOrderCanceled();

    /**
     * Returned by getCountdown; pairs an enabled flag with a duration value.
     */
    interface ServingTimer {
        boolean isEnabled();

        long getDurationMillis();
    }
}
