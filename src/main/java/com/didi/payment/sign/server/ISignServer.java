/*
 * Sign management calls: the sign info with optional auto-pay, one channel's status, and switching
 * auto-pay on or off by id, each answering through an RpcService.Callback.
 */
package com.didi.payment.sign.server;

import com.didichuxing.foundation.rpc.RpcService;

/**
 * The sign management requests of the pay server.
 */
public interface ISignServer {
    void getSignInfo(boolean withAutoPay, int bindType, RpcService.Callback callback);

    void queryChannelStatus(int channelId, RpcService.Callback callback);

    void updateAutoPayStatus(String id, boolean enable, RpcService.Callback callback);
}
