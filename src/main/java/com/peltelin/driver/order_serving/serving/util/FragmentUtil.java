/*
 * Sends the serving step requests for an order and applies their answers. showDefault picks the
 * step from the order's status, and its StepCallback writes the returned status back through
 * OrderManager. openTripEnd sends the end-charge request; its TripEndRequestCallback updates the
 * status, shows the bill on the serving activity, then hands over to the trip-end callback. No
 * state is kept here, and each callback holds the order it was sent for.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.os.Bundle;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.business.api.serving.order.ServingBroadcasts;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderManager;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * The serving steps the bottom bar's slide takes: before the trip the next step at the backend
 * (arrived at status 1, trip started at 2), on the trip its end, then the trip-end page.
 * Named classes only: the trip-end callback is {@code OpenTripEndCallback}.
 */
public final class FragmentUtil {

    public static final String PATH_ARRIVE = "dArriveOrder/index";
    public static final String PATH_BEGIN_CHARGE = "dBeginCharge/index";
    public static final String PATH_END_CHARGE = "dFinishOrder/index";

    private FragmentUtil() {
    }

    /** A step's answer: the order's status after it. */
    public static class StepResponse extends BaseNetResponse {
        public StepData data;

        public static class StepData {
            public String oid;
            public int status;
        }
    }

    /** The default step of the order the bundle names (else the one being served). */
    public static void showDefault(Bundle bundle) {
        // A null bundle, or one without the order id key, falls back to the served order in
        // OrderCache.
        String oid = bundle == null ? null : bundle.getString(ServingBroadcasts.OrderBroadcastKeys.OrderExtraKeys.KEY_ORDER_ID);
        NOrderInfo order = oid == null ? OrderCache.getInstance().getOrder() : OrderManager.getOrderById(oid);
        if (order == null) {
            return;
        }
        String path;
        // For example, status 1 sends dArriveOrder/index and status 2 sends dBeginCharge/index;
        // any other status, the trip included, sends nothing and is logged.
        if (order.mStatus == 1) {
            path = PATH_ARRIVE;
        } else if (order.mStatus == 2) {
            path = PATH_BEGIN_CHARGE;
        } else {
            Logger.getInstance().info("FragmentUtil no step at status " + order.mStatus);
            return;
        }
        NetClient.getInstance().send(new NetRequest.Builder()
                .path(path)
                .param("oid", order.mOrderId)
                .build(), new StepCallback(order.mOrderId));
    }

    /** Ends the trip at the backend; its answer (the bill) opens the trip-end page. */
    public static void openTripEnd(OrderServingActivity activity, NOrderInfo order) {
        // order must be non-null, since its id is read here at once.
        NetClient.getInstance().send(new NetRequest.Builder()
                .path(PATH_END_CHARGE)
                .param("oid", order.mOrderId)
                .build(), new TripEndRequestCallback(activity, order, new OpenTripEndCallback(order, activity)));
    }

    static final class StepCallback implements NetCallback<StepResponse> {
        private final String oid;

        StepCallback(String oid) {
            this.oid = oid;
        }

        @Override
        public void onSuccess(String tag, StepResponse response) {
            // The returned status is applied to the oid the request was sent for; the oid in the
            // answer is not read.
            if (response != null && response.data != null) {
                OrderManager.updateStatus(oid, response.data.status);
            }
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            Logger.getInstance().info("FragmentUtil step failed " + response);
        }
    }

    static final class TripEndRequestCallback implements NetCallback<NOrderEndChargeResponse> {
        private final OrderServingActivity activity;
        private final NOrderInfo order;
        private final IOrderServingCallbacks.ITripEndCallback callback;

        TripEndRequestCallback(OrderServingActivity activity, NOrderInfo order, IOrderServingCallbacks.ITripEndCallback callback) {
            this.activity = activity;
            this.order = order;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String tag, NOrderEndChargeResponse response) {
            // A missing body or a status of zero or less leaves the order's status untouched, but
            // the bill and the trip-end callback still run.
            if (response != null && response.mData != null && response.mData.status > 0) {
                OrderManager.updateStatus(order.mOrderId, response.mData.status);
            }
            // The bill is shown before the trip-end callback opens its page, and the response is
            // handed over as received, even when null.
            activity.showBill(response, order.mOrderId);
            callback.onSuccess(response);
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            // A failure updates no status and shows no bill; only the trip-end callback hears of
            // it.
            callback.onFailure(response);
        }
    }
}
