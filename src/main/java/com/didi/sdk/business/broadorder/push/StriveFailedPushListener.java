package com.didi.sdk.business.broadorder.push;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.listener.order.BaseStriveFailedPushListener;
import com.didichuxing.foundation.service.annotation.PushListenerType;

import org.json.JSONObject;

@PushListenerType(DiPushListener.class)
public class StriveFailedPushListener extends BaseStriveFailedPushListener {

    @Override
    public void onPush(JSONObject message) {
        // Null messages and payloads that parseFailed rejects are dropped, so the cache only
        // receives parsed failure results.
        if (message == null) {
            return;
        }

        // The variable is named succeed but holds the parsed strive-failed result.
        BroadOrderStriveResult succeed = BroadOrderStriveResult.parseFailed(message);
        if (succeed == null) {
            return;
        }

        Logger.getInstance().info("broadOrder strive failed Received -> " + succeed.toString());

        BroadOrderManager.getInstance().getCache().postStriveFailed(succeed);
    }
}
