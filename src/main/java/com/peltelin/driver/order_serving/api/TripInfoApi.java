/*
 * Fetches trip details for one order from the dOrderTripInfo/index path, sending the id as oid and
 * typing the reply as NTripInfoResponse. The public method runs the send through ThreadUtils, and
 * results come back only via the callback.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * 订单行程详情接口
 */
public class TripInfoApi {

    private static void requestTripInfo(String oid, NetCallback<NTripInfoResponse> callback) {
        NetClient.getInstance().send(
                new NetRequest.Builder()
                        .path("dOrderTripInfo/index")
                        .param("oid", oid)
                        .build(), callback);
    }

    /**
     * Returns immediately; any data or error is seen only in callback.
     */
    public void fetchTripInfo(String oid, NetCallback<NTripInfoResponse> callback) {
        ThreadUtils.execute(() -> requestTripInfo(oid, callback));
    }

}
