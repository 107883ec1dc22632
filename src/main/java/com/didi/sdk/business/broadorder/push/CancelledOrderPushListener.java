package com.didi.sdk.business.broadorder.push;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.listener.order.BaseCancelledOrderPushListener;
import com.didichuxing.foundation.service.annotation.PushListenerType;

import org.json.JSONObject;

@PushListenerType(DiPushListener.class)
public class CancelledOrderPushListener extends BaseCancelledOrderPushListener {

    @Override
    public void onPush(JSONObject message) {
        // Null messages and payloads that fail to parse are dropped silently, so the cache only
        // receives parsed cancellations.
        if (message == null) {
            return;
        }

        BroadOrderResultCancelled cancelled = BroadOrderResultCancelled.parse(message);
        if (cancelled == null) {
            return;
        }

        Logger.getInstance().info("broadOrder cancelled Received -> " + cancelled.toString());

        // Goes to the push-cancel LiveData, which the view model exposes through
        // getCancelledResult.
        BroadOrderManager.getInstance().getCache().postOrderCanceledFromPush(cancelled);
    }
}
