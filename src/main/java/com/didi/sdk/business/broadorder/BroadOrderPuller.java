package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.business.broadorder.tracking.BroadOrderBizOmegaUtil;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;

import org.json.JSONObject;

/**
 * Pulls the whole order for a push that carried only its id. The backend answers the order
 * (data.order), or an errno saying the order is gone (cancelled, taken, expired).
 */
public class BroadOrderPuller {

    public interface PullerListener {
        void onSucceed(BroadOrderPuller puller, BroadOrder order);

        void onFailed();

        /** The order can no longer be shown; the result says why. */
        void onFinish(BroadOrderPuller puller, BroadOrderStriveResult result);
    }

    private final BroadOrder order;
    private final PullerListener listener;
    private Object call;

    BroadOrderPuller(BroadOrder order, PullerListener listener) {
        this.order = order;
        this.listener = listener;
    }

    void start() {
        BroadOrderBizOmegaUtil.trackPullOrder(order.mOid, order.mPushToken);
        call = BroadOrderRequest.pullOrder(order, new NetCallback<BroadOrderRequest.JsonResponse>() {
            @Override
            public void onSuccess(String tag, BroadOrderRequest.JsonResponse response) {
                BroadOrder pulled = parse(response);
                if (pulled == null) {
                    listener.onFailed();
                } else {
                    listener.onSucceed(BroadOrderPuller.this, pulled);
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                Logger.getInstance().info("BroadOrderPuller -> failed " + response);
                if (response.errno == BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_CANCELED
                        || response.errno == BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_TAKEN
                        || response.errno == BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_EXPIRED) {
                    listener.onFinish(BroadOrderPuller.this, new BroadOrderStriveResult(order.mOid, response.errno, response.errmsg, 0));
                } else {
                    listener.onFailed();
                }
            }
        });
    }

    void stop() {
        NetClient.getInstance().cancel(call);
        call = null;
    }

    /** The pulled order keeps the push's pull type and token where the answer gives none. */
    private BroadOrder parse(BroadOrderRequest.JsonResponse response) {
        if (response.data == null || !response.data.has("order")) {
            return null;
        }
        try {
            BroadOrderPullResponse pull = new BroadOrderPullResponse();
            pull.mBroadOrder = BroadOrder.parse(new JSONObject(response.data.get("order").toString()));
            if (pull.mBroadOrder == null) {
                return null;
            }
            pull.mEndOffScene = response.data.has("end_off_scene") ? response.data.get("end_off_scene").getAsInt() : 0;
            pull.mInterceptPageInfo = response.data.has("intercept_page_info") ? response.data.get("intercept_page_info").toString() : null;
            FlavorBroadOrderManager.resolvePullOrderResponse(pull);
            BroadOrder pulled = pull.mBroadOrder;
            pulled.mEndOffScene = pull.mEndOffScene;
            pulled.mInterceptPageInfo = pull.mInterceptPageInfo;
            if (pulled.mPushToken.isEmpty()) {
                pulled.mPushToken = order.mPushToken;
            }
            if (pulled.mPullType == 0) {
                pulled.mPullType = order.mPullType;
            }
            return pulled;
        } catch (Exception e) {
            Logger.getInstance().info("BroadOrderPuller -> bad order " + e.getLocalizedMessage());
            return null;
        }
    }
}
