/*
 * Builds the request parameters for the sign endpoints and sends them through one SignRpc proxy,
 * which is made when the object is constructed. Every call starts from params, which merges the
 * host's request parameters with the token. The call then adds its own keys and hands the map and
 * the caller's callback to the matching SignRpc method. SignServerRequest reuses params, so both
 * classes send the same base parameters.
 */
package com.didi.payment.sign.server;

import android.content.Context;

import com.didi.payment.sign.constant.KFSignParms;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the sign management requests with the host's token and request parameters.
 */
public class SignServerImpl implements ISignServer {
    private final SignRpc rpc;
    private final KFSignParms parms;

    public SignServerImpl(Context context, KFSignParms parms) {
        this.parms = parms;
        this.rpc = new RpcServiceFactory(context).newRpcService(SignRpc.class, SignRpc.BASE_URL);
    }

    /**
     * Returns a new map on every call, so per-call keys never land in parms. The order matters:
     * token is put after requestParams, so a "token" entry there is replaced, even by null. Each
     * caller's later keys overwrite request params of the same name. A null parms gives an empty
     * map with no token.
     */
    static Map<String, Object> params(KFSignParms parms) {
        Map<String, Object> map = new HashMap<>();
        if (parms != null) {
            if (parms.requestParams != null) map.putAll(parms.requestParams);
            map.put("token", parms.token);
        }
        return map;
    }

    @Override
    public void getSignInfo(boolean withAutoPay, int bindType, RpcService.Callback callback) {
        Map<String, Object> map = params(parms);
        map.put("bind_type", bindType);
        // Booleans go out as 1 or 0. For example, getSignInfo(true, 2, cb) sends bind_type 2 and
        // need_auto_pay 1 on top of the base parameters.
        map.put("need_auto_pay", withAutoPay ? 1 : 0);
        rpc.getSignInfo(map, callback);
    }

    @Override
    public void queryChannelStatus(int channelId, RpcService.Callback callback) {
        Map<String, Object> map = params(parms);
        map.put("channel_id", channelId);
        rpc.queryChannelStatus(map, callback);
    }

    @Override
    public void updateAutoPayStatus(String id, boolean enable, RpcService.Callback callback) {
        Map<String, Object> map = params(parms);
        map.put("id", id);
        // Like need_auto_pay, enable is sent as 1 for true and 0 for false.
        map.put("enable", enable ? 1 : 0);
        rpc.updateAutoPay(map, callback);
    }
}
