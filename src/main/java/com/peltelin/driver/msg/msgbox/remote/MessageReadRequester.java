/*
 * Sends a message id to `dReadMessage/index` to mark it read, with this object as the untyped
 * callback. A success is cast to BaseNetResponse and passed to onReadResponse. That method and
 * onFailure have empty bodies here.
 */
package com.peltelin.driver.msg.msgbox.remote;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;

public class MessageReadRequester implements NetCallback {
    @Override
    public void onSuccess(String tag, Object response) {
        // The cast throws ClassCastException if the response is not a BaseNetResponse.
        onReadResponse(tag, (BaseNetResponse) response);
    }

    public void markRead(String messageId) {
        NetRequest req = new NetRequest.Builder()
                .path("dReadMessage/index")
                .baseUrl(RequestEnvService.getInstance().getBaseUrl())
                .needCommonParams(true)
                .param("msg_id", messageId)
                .build();
        NetClient.getInstance().send(req, this);
    }

    @Override
    public void onFailure(String str, BaseNetResponse baseNetResponse) {
    }

    public void onReadResponse(String str, BaseNetResponse baseNetResponse) {
    }
}
