package com.didi.sdk.business.broadorder.push;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.tracking.BroadOrderBizOmegaUtil;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.push.didi.listener.order.BaseNewOrderPushListener;
import com.didichuxing.foundation.service.annotation.PushListenerType;

import org.json.JSONObject;

/**
 * 推送
 */
@PushListenerType(DiPushListener.class)
public class NewOrderPushListener extends BaseNewOrderPushListener {

    /**
     * Drops null messages and anything BroadOrder.parse rejects, so tracking, logging and the
     * manager only ever see a parsed order.
     */
    @Override
    public void onPush(JSONObject message) {
        if (message == null) {
            return;
        }
        BroadOrder broadOrder = BroadOrder.parse(message);
        if (broadOrder == null) {
            return;
        }
        // Tracking runs before the manager is handed the order, so every parsed broadcast is
        // recorded even if handling later discards it.
        BroadOrderBizOmegaUtil.trackNewOrderBroadcast(broadOrder.getOrderId(), broadOrder.mPushToken);

        Logger.getInstance().info("broadOrder Received: " + broadOrder.toString());

        BroadOrderManager.getInstance().handleNewOrder(broadOrder);
    }
}
