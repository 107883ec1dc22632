/*
 * Supplies the order selector with pickup and destination POIs and whether an order is selectable,
 * while also receiving IM and service-status callbacks.
 */
package com.didi.sdk.business.api.orderselector.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ServiceStatusProvider;

public interface OrderSelectorPoiProvider extends IMServiceProvider.IMCallback, ServiceStatusProvider.ServiceStatusCallback {
    MapServiceProvider.Poi getDestinationPoi();

    MapServiceProvider.Poi getPickupPoi();

    boolean isOrderSelectable();
}
