/*
 * Drives one strive at a time through NetClient. startStrive stamps a fresh request id and sends
 * the request. Each callback checks that id and drops a stale answer. A network error goes first
 * through a status query and then to dispatch. Every other answer goes straight to dispatch, which
 * turns the errno and JSON data into exactly one StriveResultCallback call. The volatile fields
 * are the state shared between the net callbacks, the status task and stopStrive.
 */
package com.didi.sdk.business.orderselector.strive;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.request.BroadOrderRequest;
import com.didi.sdk.business.orderselector.constants.ErrorCode;
import com.didi.sdk.business.orderselector.constants.OperationType;
import com.didi.sdk.business.orderselector.constants.RequestScene;
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel;
import com.didi.sdk.business.orderselector.model.RequestEnv;
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.business.broadorder.BroadOrderConfig;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.didi.sdk.tools.utils.UiThreadHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Sends the strive of an order picked from the selector's list and sorts the backend's answer
 * out to a {@link StriveResultCallback}; a strive whose answer is lost asks its status
 * ({@link StatusQueryTask}) before telling the result. One strive at a time: a new start or a stop
 * drops the answer of the one before.
 */
public class SelectableOrderStriver {

    /**
     * The same path is sent for every strive; only the parameters differ.
     */
    public static final String PATH_STRIVE = "dSelectorStriveOrder/index";

    /**
     * One Gson instance parses both the tips and the online_status object.
     */
    private static final Gson GSON = new Gson();

    /** The order being strived for, the id of its request and the last strive result known. */
    volatile BroadOrder order;
    /**
     * Every answer compares its captured id with this field. A null here, set by stopStrive, fails
     * that comparison for every pending answer.
     */
    volatile String requestId;
    /**
     * Reset to null for each strive and written by dispatch. queryStatus reads it after the status
     * task, and a null there means no status is known.
     */
    volatile BroadOrderStriveResult striveResult;

    /**
     * The handle NetClient.send returned, kept only so that cancelCall can pass it to
     * NetClient.cancel.
     */
    private Object call;

    /**
     * dispatch calls exactly one of these per accepted answer, and never calls one for a stale
     * answer.
     */
    public interface StriveResultCallback {
        void onStriveSucceed(SelectableOrderGrabResult data);

        void onOrderStrived(SelectableOrderGrabResult data);

        void onOrderCanceled(SelectableOrderGrabResult data);

        void onDisallow(RequestEnv operation, SelectableOrderGrabResult.Data data);

        void onStartOffIntercept(RequestEnv operation, OnlineStateServiceProvider.SetOnlineStatusResponse response);

        void onGetOtherStriveResult(SelectableOrderGrabResult data);
    }

    public void startStrive(BroadOrder order, OrderSelectorCheatModel cheaterInfo, OrderStriveCallback callback, StriveResultCallback resultCallback) {
        // Cancelling before resetting the fields means the old request cannot write into the new
        // strive's state.
        cancelCall();
        this.order = order;
        this.requestId = UUID.randomUUID().toString();
        this.striveResult = null;
        // The callbacks capture this final copy of the id. For example, if strive A is followed by
        // strive B, A's late answer sees requestId equal to B's id and is dropped.
        final String sentId = requestId;
        NetRequest.Builder builder = new NetRequest.Builder()
                .path(PATH_STRIVE)
                .param("oid", order.mOid)
                .param("push_token", order.mPushToken)
                .param("request_id", sentId);
        // The touch parameters are only sent when a cheat model is given; otherwise the request
        // carries only oid, push_token and request_id.
        if (cheaterInfo != null) {
            builder.param("ui_mode", cheaterInfo.uiMode)
                    .param("touch_type", cheaterInfo.type)
                    .param("touch_count", cheaterInfo.touchCount);
        }
        call = NetClient.getInstance().send(builder.build(), new NetCallback<BroadOrderRequest.JsonResponse>() {
            @Override
            public void onSuccess(String tag, BroadOrderRequest.JsonResponse response) {
                // Only the answer of the latest strive reaches dispatch.
                if (sentId.equals(requestId)) {
                    dispatch(response.errno, response.errmsg, response.data, resultCallback);
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                if (!sentId.equals(requestId)) {
                    return;
                }
                if (response.errno == CommonRequestCallback.ERRNO_NETWORK) {
                    // No answer came, yet the strive may have gone through: its status is asked first.
                    queryStatus(sentId, response, resultCallback);
                    return;
                }
                // Any other failure is dispatched like an answer, using the JSON data only when
                // the response is a JsonResponse.
                JsonObject data = response instanceof BroadOrderRequest.JsonResponse ? ((BroadOrderRequest.JsonResponse) response).data : null;
                dispatch(response.errno, response.errmsg, data, resultCallback);
            }
        });
        // This runs after send returns, and it is handed the same id that the answers are matched
        // by.
        if (callback != null) {
            callback.onStriveRequestSent(order, sentId);
        }
    }

    private void queryStatus(String sentId, BaseNetResponse lost, StriveResultCallback resultCallback) {
        // The status task runs through ThreadUtils.execute, and its result is handled in a
        // runnable posted through UiThreadHandler.
        ThreadUtils.execute(() -> {
            new StatusQueryTask(this).run();
            UiThreadHandler.post(() -> {
                BroadOrderStriveResult status = striveResult;
                // If a newer strive or stopStrive changed requestId while the query ran, the
                // result is dropped.
                if (!sentId.equals(requestId)) {
                    return;
                }
                // A known status is dispatched with its errno and reason. Otherwise the lost
                // answer's own errno and message are dispatched. In both cases data is null, so
                // the online_status branch cannot apply.
                if (status != null) {
                    dispatch(status.errno, status.reason, null, resultCallback);
                } else {
                    dispatch(lost.errno, lost.errmsg, null, resultCallback);
                }
            });
        });
    }

    private void dispatch(int errno, String errmsg, JsonObject data, StriveResultCallback resultCallback) {
        Logger.getInstance().info("SelectableOrderStriver -> answer " + errno);
        // order is read once; after stopStrive it is null and the result carries a null order id.
        BroadOrder current = order;
        SelectableOrderGrabResult.Data tips = data != null ? GSON.fromJson(data, SelectableOrderGrabResult.Data.class) : new SelectableOrderGrabResult.Data();
        // Empty content falls back to errmsg. For example, data {"title":"A"} with errmsg "B"
        // gives title A and content B.
        if (tips.getContent() == null || tips.getContent().isEmpty()) {
            tips.setContent(errmsg);
        }
        SelectableOrderGrabResult result = new SelectableOrderGrabResult(current != null ? current.mOid : null, errno, tips);
        // The outcome is recorded whichever callback follows, so queryStatus can read it later.
        striveResult = new BroadOrderStriveResult(result.getOrderID(), errno, errmsg, 0);
        RequestEnv env = new RequestEnv(RequestScene.STRIVE, OperationType.GRAB);
        // An online_status object takes precedence over errno: even errno SUCCESS goes to
        // onStartOffIntercept when data carries one.
        if (data != null && data.has("online_status") && data.get("online_status").isJsonObject()) {
            resultCallback.onStartOffIntercept(env, GSON.fromJson(data.get("online_status"), OnlineStateServiceProvider.SetOnlineStatusResponse.class));
        } else if (errno == ErrorCode.SUCCESS.getCode()) {
            resultCallback.onStriveSucceed(result);
        } else if (errno == ErrorCode.DISALLOW.getCode()) {
            resultCallback.onDisallow(env, tips);
        } else if (errno == BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_TAKEN) {
            // Taken orders get the generic default title, while cancelled or expired ones get the
            // cancelled title.
            resultCallback.onOrderStrived(result.ensureTipsInfoNoEmptyForOrderStriven());
        } else if (errno == BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_CANCELED
                || errno == BroadOrderConfig.BroadOrderErrorCode.ERROR_ORDER_EXPIRED) {
            resultCallback.onOrderCanceled(result.ensureTipsInfoNoEmptyForPsgCancel());
        } else {
            // Every errno not matched above, including network errno from a failed status query,
            // ends up here.
            resultCallback.onGetOtherStriveResult(result);
        }
    }

    private void cancelCall() {
        if (call != null) {
            NetClient.getInstance().cancel(call);
            call = null;
        }
    }

    /**
     * striveResult is left as it is; only the id and order are cleared, which is enough to make
     * all pending answers stale.
     */
    public void stopStrive() {
        cancelCall();
        requestId = null;
        order = null;
    }
}
