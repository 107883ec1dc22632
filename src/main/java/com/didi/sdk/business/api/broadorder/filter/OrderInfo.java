/*
 * Read-only contract exposing an order's title, id, flags, distance, type codes, city and start
 * and end points.
 */
package com.didi.sdk.business.api.broadorder.filter;

import com.didi.sdk.business.api.MapServiceProvider;

public interface OrderInfo {

    String getOrderTitle();

    String getOrderId();

    boolean isExpress();

    int getDistance();

    int getServiceType();

    int getCarLevel();

    int getPassengerCount();

    boolean isSurge();

    int getOrderType();

    boolean isCarpool();

    boolean isReserved();

    boolean isRoundTrip();

    boolean isCancelled();

    String getCityCode();

    MapServiceProvider.Poi getStartPoi();

    MapServiceProvider.Poi getEndPoi();

    boolean isPriority();

    boolean isValid();

    /**
     * Interface fields are implicitly public static final, so this is a shared constant, not
     * per-order data.
     */
    int DEFAULT_CODE = 2;
}
