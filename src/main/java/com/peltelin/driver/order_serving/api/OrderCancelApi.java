/*
 * Requests cancellation of one order by sending its id as the oid parameter to the
 * dCancelOrder/index path. The public method only queues the send on ThreadUtils, and the outcome
 * reaches the caller solely through the NetCallback.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;

/**
 * 取消订单接口
 *
 */
public class OrderCancelApi {

    private static void doCancelOrder(String oid, NetCallback<BaseResponse> callback) {
        NetClient.getInstance().send(
                new NetRequest.Builder()
                        .path("dCancelOrder/index")
                        .param("oid", oid)
                        .build(), callback);
    }

    /**
     * Returns before the request is built, so callers must wait for the callback rather than
     * assume the order is cancelled.
     */
    public void cancelOrder(String oid, NetCallback<BaseResponse> callback) {
        ThreadUtils.execute(() -> doCancelOrder(oid, callback));
    }

}
