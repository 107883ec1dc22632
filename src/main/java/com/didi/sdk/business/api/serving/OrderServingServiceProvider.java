/*
 * The contract a serving module fulfils for OrderServingService: one accessor per helper, each
 * helper a small nested interface. Orders move around as OrderI. The ways to start serving
 * (getOrderDetail, startServing, grabOrder) all take an order id. getOrderDetail reports through
 * GoServingProcessor's callback with an OrderI; the other two report through a ServingCallback,
 * which hands over a ServingOrderService on success.
 */
package com.didi.sdk.business.api.serving;

import android.os.Bundle;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.serving.callback.ServingCallback;
import com.didi.sdk.business.api.serving.model.OrderI;
import com.didi.sdk.business.api.serving.order.ServingOrderService;

/**
 * Provider interface of {@link OrderServingService}: the order being served and the ways to start
 * serving one.
 */
public interface OrderServingServiceProvider {

    OrderCache getOrderCache();

    /**
     * True once serving of the current order has started.
     */
    boolean isOrderStarted();

    RecoveryHelper getRecoveryHelper();

    OrderManager getOrderManager();

    OrderApi getOrderApi();

    OrderDetailProcessor getServingOrderService();

    Serving getServing();

    ServingService getServingService();

    OrderServingHolder getOrderServingHolder();

    OrderInfo getOrderInfo();

    /**
     * Reloads the order being served.
     */
    void refresh();

    BusinessApiModels.SelectorConfigModel getPageConfig();

    /**
     * The orders kept on the device.
     */
    interface OrderCache {
        /**
         * The current order comes wrapped, together with whether it is chargeable.
         */
        CurrentOrder getCurrentOrder();

        /**
         * The order kept, or null.
         */
        OrderI getOrder();
    }

    interface CurrentOrder {
        boolean isChargeable();

        OrderI getOrder();
    }

    /**
     * Brings an interrupted order back to its serving page.
     */
    interface RecoveryHelper {
        /**
         * Takes the interrupted OrderI itself, not its id.
         */
        void resume(OrderI order);
    }

    /**
     * OrderManager and OrderServingHolder both give the served order as a ServingOrderService.
     * Only OrderManager can also drop orders.
     */
    interface OrderManager {
        /**
         * The order being served, or null.
         */
        ServingOrderService getServingOrder();

        /**
         * Drops the order of that id, or the current order for null.
         */
        void clearOrder(String oid);
    }

    interface OrderApi {
        /**
         * The known order of that id, or null.
         */
        OrderI getOrder(String oid);
    }

    /**
     * This path answers through GoServingProcessor's callback with an OrderI, not a
     * ServingOrderService.
     */
    interface OrderDetailProcessor {
        /**
         * Loads the order's details and brings it to serving.
         */
        void getOrderDetail(String oid, boolean silent, Bundle extras, GoServingProcessor.OrderProcessToServingCallback callback);
    }

    interface Serving {
        /**
         * Unlike getOrderDetail, the outcome arrives on a ServingCallback, carrying the served
         * order on success.
         */
        void startServing(String oid, boolean silent, Bundle extras, ServingCallback callback);
    }

    interface ServingService {
        /**
         * Grabs the order and serves it when granted.
         */
        void grabOrder(String oid, boolean serveOnSuccess, ServingCallback callback);
    }

    interface OrderServingHolder {
        /**
         * The order being served, or null.
         */
        ServingOrderService getServingOrderService();
    }

    /**
     * Exposes only the order's id, not an OrderI.
     */
    interface OrderInfo {
        String getOid();
    }
}
