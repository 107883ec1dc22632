package com.didi.sdk.business.broadorder.push;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.listener.order.BaseStriveSucceedPushListener;
import com.didichuxing.foundation.service.annotation.PushListenerType;

import org.json.JSONObject;

@PushListenerType(DiPushListener.class)
public class StriveSucceedPushListener extends BaseStriveSucceedPushListener {

    /**
     * Null messages and payloads that parseSucceed rejects are dropped, so the cache only receives
     * parsed success results.
     */
    @Override
    public void onPush(JSONObject message) {
        if (message == null) {
            return;
        }

        BroadOrderStriveResult succeed = BroadOrderStriveResult.parseSucceed(message);
        if (succeed == null) {
            return;
        }

        Logger.getInstance().info("broadOrder strive succeed Received -> " + succeed.toString());

        // Feeds the LiveData returned by getStriveSucceedResult in the view model.
        BroadOrderManager.getInstance().getCache().postStriveSucceed(succeed);
    }
}
