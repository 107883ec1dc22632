/*
 * Sends a passenger's or driver's answer to a destination change request to the
 * dUpdateDestReply/index endpoint on the current environment's base URL. The caller passes the
 * order id, the update id, an accept status and a role, using the constants below. The callback
 * gets the result on the main thread, and the returned object can be passed to cancelRequest to
 * cancel the call.
 */
package com.peltelin.driver.order_serving.modifydestination.api;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

/**
 * 乘客/司机回复终点变更申请
 */
public class ModifyDestinationApi {
    /**
     * Values for the accept_status parameter.
     */
    public static final int ACCEPT_STATUS_ACCEPT = 1;
    public static final int ACCEPT_STATUS_REJECT = 2;

    /**
     * Values for the role parameter.
     */
    public static final int ROLE_DRIVER = 1;
    public static final int ROLE_PASSENGER = 2;

    public Object replyModifyDestination(
            String oid,
            String updateId,
            int acceptStatus,
            int role,
            NetRequestCallback<ModifyDestinationReplyResponse> callback
    ) {
        NetRequest request = new NetRequest.Builder()
                .baseUrl(RequestEnvService.getInstance().getBaseUrl())
                .path("dUpdateDestReply/index")
                .param("oid", oid)
                .param("update_id", updateId)
                .param("accept_status", acceptStatus)
                .param("role", role)
                .callbackThread(ThreadType.MAIN)
                .build();
        return NetClient.getInstance().sendRequest(request, callback);
    }

    public void cancelRequest(Object o) {
        NetClient.getInstance().cancel(o);
    }
}
