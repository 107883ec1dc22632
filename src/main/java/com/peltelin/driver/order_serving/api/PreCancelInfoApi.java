/*
 * Queries the pre-cancel details of one order through the dGetPreCancelInfo/index path with the id
 * as oid, parsing the reply as OrderCancelInfoResponse. The public method hands the network call
 * to ThreadUtils and delivers the result only through the callback.
 */
package com.peltelin.driver.order_serving.api;

import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.OrderCancelInfoResponse;

/**
 * 司机预取消详情页查询
 *
 */
public class PreCancelInfoApi {

    /**
     * Static and stateless, so concurrent calls for different orders share nothing but the
     * NetClient singleton.
     */
    private static void requestPreCancelInfo(String oid, NetCallback<OrderCancelInfoResponse> callback) {
        NetClient.getInstance().send(
                new NetRequest.Builder()
                        .path("dGetPreCancelInfo/index")
                        .param("oid", oid)
                        .build(), callback);
    }

    /**
     * Does not block; the details arrive later through callback.
     */
    public void fetchPreCancelInfo(String oid, NetCallback<OrderCancelInfoResponse> callback) {
        ThreadUtils.execute(() -> requestPreCancelInfo(oid, callback));
    }
}
