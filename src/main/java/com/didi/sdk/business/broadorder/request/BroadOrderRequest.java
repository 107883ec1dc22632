package com.didi.sdk.business.broadorder.request;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.google.gson.JsonObject;

/**
 * The broadcast order requests to the driver backend: grab, refuse and pull. Each returns the
 * handle NetClient gives, for {@link NetClient#cancel(Object)}.
 */
public final class BroadOrderRequest {

    public static final String PATH_GRAB = "dStriveOrder/index";
    public static final String PATH_REFUSE = "dRefuseOrder/index";
    public static final String PATH_PULL = "dPullOrder/index";

    /** An answer whose data is read as JSON (the order, or the strive result). */
    public static class JsonResponse extends BaseNetResponse {
        public JsonObject data;
    }

    private BroadOrderRequest() {
    }

    public static Object grabOrder(BroadOrder order, BroadOrderCheatModel model, boolean grabAgain,
                                   NetCallback<JsonResponse> callback) {
        NetRequest.Builder builder = new NetRequest.Builder()
                .path(PATH_GRAB)
                .param("oid", order.mOid)
                .param("push_token", order.mPushToken)
                .param("grab_again", grabAgain ? 1 : 0);
        if (model != null) {
            builder.param("ui_mode", model.uiMode).param("touch_type", model.type);
        }
        return NetClient.getInstance().send(builder.build(), callback);
    }

    /**
     * Refuses the order: active when the driver tapped refuse, else the countdown ran out.
     */
    public static Object cancelOrder(BroadOrder order, boolean active, NetCallback<BaseNetResponse> callback) {
        return NetClient.getInstance().send(new NetRequest.Builder()
                .path(PATH_REFUSE)
                .param("oid", order.mOid)
                .param("push_token", order.mPushToken)
                .param("active", active ? 1 : 0)
                .build(), callback);
    }

    public static Object pullOrder(BroadOrder order, NetCallback<JsonResponse> callback) {
        return NetClient.getInstance().send(new NetRequest.Builder()
                .path(PATH_PULL)
                .param("oid", order.mOid)
                .param("push_token", order.mPushToken)
                .build(), callback);
    }
}
