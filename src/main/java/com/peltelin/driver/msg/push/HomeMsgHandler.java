/*
 * Registered as a push service listener, it subscribes to push messages of type 90000 and passes
 * each message's HomeMsg payload directly to MsgActions.handleMsg.
 */
package com.peltelin.driver.msg.push;

import com.didi.sdk.business.api.push.DmcDiPushListener;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didichuxing.foundation.service.annotation.ServiceInfo;
import com.peltelin.driver.msg.MsgActions;
import com.peltelin.driver.msg.db.HomeMsg;

@ServiceInfo(service = DmcDiPushListener.class)
public class HomeMsgHandler implements DmcDiPushListener<HomeMsg> {

    @Override
    public void onReceived(DmcMsg<HomeMsg> dmcMsg) {
        MsgActions.handleMsg(dmcMsg.payload);

    }

    @Override
    public int[] getTargetMsgTypes() {
        // 监听的消息类型
        return new int[]{90000};
    }

}
