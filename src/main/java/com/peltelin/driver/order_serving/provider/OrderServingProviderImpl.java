package com.peltelin.driver.order_serving.provider;

import android.os.Bundle;

import com.didi.sdk.business.api.BusinessApiModels;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.serving.OrderServingServiceProvider;
import com.didi.sdk.business.api.serving.callback.ServingCallback;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.google.gson.JsonObject;

/**
 * The serving provider as far as the broadcast orders need it: accepting a grabbed order at the
 * backend ({@link #getServingService()}) and starting to serve it ({@link #getServing()}). The
 * serving screen, order details and recovery belong to the serving pages and are not given here
 * (null).
 */
public class OrderServingProviderImpl implements OrderServingServiceProvider {

    public static final String PATH_ACCEPT = "dAcceptOrder/index";

    /** The accept answer: its data describes the order. */
    public static class AcceptResponse extends BaseNetResponse {
        public JsonObject data;
    }

    private static volatile AcceptedOrder current;

    private final ServingService servingService = (oid, serveOnSuccess, callback) ->
            NetClient.getInstance().send(new NetRequest.Builder()
                    .path(PATH_ACCEPT)
                    .param("oid", oid)
                    .build(), new NetCallback<AcceptResponse>() {
                @Override
                public void onSuccess(String tag, AcceptResponse response) {
                    AcceptedOrder order = new AcceptedOrder(oid, response.data);
                    order.started = serveOnSuccess;
                    current = order;
                    if (callback != null) {
                        callback.onSuccess(order);
                    }
                }

                @Override
                public void onFailure(String tag, BaseNetResponse response) {
                    Logger.getInstance().info("OrderServing -> accept failed " + response);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });

    private final Serving serving = this::startServing;

    private void startServing(String oid, boolean silent, Bundle extras, ServingCallback callback) {
        AcceptedOrder order = current;
        if (order == null || !oid.equals(order.getOrderId())) {
            order = new AcceptedOrder(oid, null);
            current = order;
        }
        order.started = true;
        Logger.getInstance().info("OrderServing -> start serving " + oid + (silent ? " (silent)" : ""));
        if (callback != null) {
            callback.onSuccess(order);
        }
    }

    @Override
    public OrderCache getOrderCache() {
        return new OrderCache() {
            @Override
            public CurrentOrder getCurrentOrder() {
                return null;
            }

            @Override
            public com.didi.sdk.business.api.serving.model.OrderI getOrder() {
                return null;
            }
        };
    }

    @Override
    public boolean isOrderStarted() {
        AcceptedOrder order = current;
        return order != null && order.started;
    }

    @Override public RecoveryHelper getRecoveryHelper() { return null; }
    @Override public OrderManager getOrderManager() { return null; }
    @Override public OrderApi getOrderApi() { return null; }
    @Override public OrderDetailProcessor getServingOrderService() { return null; }

    @Override
    public Serving getServing() {
        return serving;
    }

    @Override
    public ServingService getServingService() {
        return servingService;
    }

    /** The order accepted last, as the order being served (null before any). */
    @Override public OrderServingHolder getOrderServingHolder() { return () -> current; }
    @Override public OrderInfo getOrderInfo() { return null; }
    @Override public void refresh() { }
    @Override public BusinessApiModels.SelectorConfigModel getPageConfig() { return null; }
}
