/*
 * Implements the SDK's order-serving provider. It accepts an order at the backend, starts serving
 * one, reloads order details and answers which order is current. The static current AcceptedOrder
 * is set by the accept path and by startServing, and read by isOrderStarted and the serving
 * holder. Every path that serves ends in loadAndServe, which fetches the details and stores them
 * through OrderManager. It then either opens the serving screen or hands the details to a
 * callback. The order cache and the order manager are their singletons.
 */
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
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.serving.GoServingProcessor;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

/**
 * The serving provider: accepting a grabbed order at the backend ({@link #getServingService()})
 * or starting to serve one ({@link #getServing()}); either way the order's details are loaded
 * ({@code dOrderDetail/index}), it becomes the current order and the serving screen opens. The
 * recovery helper reopens the screen for an order.
 */
public class OrderServingProviderImpl implements OrderServingServiceProvider {

    /**
     * Backend paths of the accept call and the detail call; both send the order id as the oid
     * parameter.
     */
    public static final String PATH_ACCEPT = "dAcceptOrder/index";
    public static final String PATH_DETAIL = "dOrderDetail/index";

    /** The order detail answer. */
    public static class DetailResponse extends BaseNetResponse {
        public NOrderInfo data;
    }

    /** The accept answer: its data describes the order. */
    public static class AcceptResponse extends BaseNetResponse {
        public JsonObject data;
    }

    /**
     * Shared by every instance and by the static helpers; each reader copies it to a local first,
     * so its null check and later use see the same order.
     */
    private static volatile AcceptedOrder current;

    /**
     * Accepts the order at the backend. With serveOnSuccess the new order is marked started and
     * the screen opens once the details load; without it the order is only held as accepted. A
     * failed accept leaves current unchanged.
     */
    private final ServingService servingService = (oid, serveOnSuccess, callback) ->
            NetClient.getInstance().send(new NetRequest.Builder()
                    .path(PATH_ACCEPT)
                    .param("oid", oid)
                    .build(), new NetCallback<AcceptResponse>() {
                @Override
                public void onSuccess(String tag, AcceptResponse response) {
                    // A response without data gives an order with default values (see
                    // AcceptedOrder).
                    AcceptedOrder order = new AcceptedOrder(oid, response.data);
                    order.started = serveOnSuccess;
                    // Made current before the callback runs, so a callback that reads
                    // getAcceptedOrder already sees this order.
                    current = order;
                    if (callback != null) {
                        callback.onSuccess(order);
                    }
                    if (serveOnSuccess) {
                        // The null callback makes loadAndServe open the serving screen itself.
                        loadAndServe(oid, null);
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

    /**
     * oid must be non-null. The current order is reused when its id matches; otherwise it is
     * replaced by one built from the id alone, with default values. Either way the order is marked
     * started and the callback hears of it before the details are requested; silent changes only
     * the log line.
     */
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
        loadAndServe(oid, null);
    }

    /**
     * Loads the order's details; it becomes the current order and the serving screen opens for it
     * (the callback, when given, is told instead of the screen opening).
     */
    private static void loadAndServe(String oid, GoServingProcessor.OrderProcessToServingCallback callback) {
        NetClient.getInstance().send(new NetRequest.Builder()
                .path(PATH_DETAIL)
                .param("oid", oid)
                .build(), new NetCallback<DetailResponse>() {
            @Override
            public void onSuccess(String tag, DetailResponse response) {
                // A null response, or one without data, is handled as a failure: it is logged and
                // the callback, if any, hears onFail.
                NOrderInfo order = response == null ? null : response.data;
                if (order == null) {
                    onFailure(tag, response);
                    return;
                }
                // Fills a missing id from the requested one, so the stored order and the opened
                // screen agree on it.
                if (order.mOrderId == null) {
                    order.mOrderId = oid;
                }
                // Stored before the callback or the screen runs, so either finds the loaded order
                // already current.
                com.peltelin.driver.order_serving.OrderManager.setCurrentOrder(order);
                if (callback != null) {
                    callback.onGetOrderDetail(order);
                } else {
                    OrderServingActivity.start(ContextProviderService.getInstance().getContext(), oid);
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                Logger.getInstance().info("OrderServing -> order detail failed " + response);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /** The order accepted last (null when none, or after it was cleared). */
    public static AcceptedOrder getAcceptedOrder() {
        return current;
    }

    public static void clearAccepted(String oid) {
        AcceptedOrder order = current;
        // A null oid clears any order; otherwise only a matching order is cleared, so clearing
        // order A while B is current does nothing.
        if (order != null && (oid == null || oid.equals(order.getOrderId()))) {
            current = null;
        }
    }

    @Override
    public OrderCache getOrderCache() {
        return com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance();
    }

    @Override
    public boolean isOrderStarted() {
        AcceptedOrder order = current;
        return order != null && order.started;
    }

    @Override
    public RecoveryHelper getRecoveryHelper() {
        // Only NOrderInfo orders reopen the screen; any other kind of order is ignored.
        return order -> {
            if (order instanceof NOrderInfo) {
                OrderServingActivity.start(ContextProviderService.getInstance().getContext(), ((NOrderInfo) order).mOrderId);
            }
        };
    }

    @Override
    public OrderManager getOrderManager() {
        return com.peltelin.driver.order_serving.OrderManager.getInstance();
    }

    @Override
    public OrderApi getOrderApi() {
        return com.peltelin.driver.order_serving.OrderManager::getOrderById;
    }

    @Override
    public OrderDetailProcessor getServingOrderService() {
        // Both branches open the screen on success: with no callback loadAndServe opens it, and
        // with one the wrapper opens it and then forwards the details. They differ only on
        // failure, where the wrapper forwards onFail.
        return (oid, silent, extras, callback) -> loadAndServe(oid, callback == null ? null
                : new GoServingProcessor.OrderProcessToServingCallback() {
                    @Override
                    public void onGetOrderDetail(com.didi.sdk.business.api.serving.model.OrderI order) {
                        OrderServingActivity.start(ContextProviderService.getInstance().getContext(), oid);
                        callback.onGetOrderDetail(order);
                    }

                    @Override
                    public void onFail() {
                        callback.onFail();
                    }
                });
    }

    @Override
    public Serving getServing() {
        return serving;
    }

    @Override
    public ServingService getServingService() {
        return servingService;
    }

    @Override
    public OrderServingHolder getOrderServingHolder() {
        return OrderServingProviderImpl::getAcceptedOrder;
    }

    @Override
    public OrderInfo getOrderInfo() {
        return () -> {
            NOrderInfo order = com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().getOrder();
            return order == null ? null : order.mOrderId;
        };
    }

    /** Loads the current order's details again. */
    @Override
    public void refresh() {
        // Nothing is loaded without a cached order. The callback keeps loadAndServe from reopening
        // the screen; on success the manager is told the new status under the cached order's id,
        // and a failure is dropped.
        NOrderInfo order = com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().getOrder();
        if (order != null) {
            loadAndServe(order.mOrderId, new GoServingProcessor.OrderProcessToServingCallback() {
                @Override
                public void onGetOrderDetail(com.didi.sdk.business.api.serving.model.OrderI o) {
                    com.peltelin.driver.order_serving.OrderManager.notifyChanged(order.mOrderId, ((NOrderInfo) o).mStatus);
                }

                @Override
                public void onFail() {
                }
            });
        }
    }
    /** The serving screen is the "order_serving" page (the name its slide report uses). */
    @Override public BusinessApiModels.SelectorConfigModel getPageConfig() {
        return new BusinessApiModels.SelectorConfigModel() {
            @Override public String getActivityPageName(android.app.Activity activity) {
                // Only the serving activity, or a subclass of it, gets a page name; other
                // activities and all fragments get null.
                return activity instanceof OrderServingActivity ? "order_serving" : null;
            }

            @Override public String getFragmentPageName(androidx.fragment.app.Fragment fragment) {
                return null;
            }
        };
    }
}
