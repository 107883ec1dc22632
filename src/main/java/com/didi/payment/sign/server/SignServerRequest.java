/*
 * Sends a channel's status query or cancel request. Every outcome becomes exactly one
 * QuerySignStatusCallback.onResult call with a code, a message and optional data. The parameters
 * are SignServerImpl.params plus the channel id, and the SignRpc proxy is built on first use from
 * the app context, not from a caller's context. Answer adapts the RPC callback: a reply's errNo,
 * errMsg and data pass through, while a failed call or an empty reply becomes CODE_NETWORK_ERROR
 * with MSG_NETWORK_ERROR.
 */
package com.didi.payment.sign.server;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.sdk.open.callback.QuerySignStatusCallback;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didi.sdk.foundation.tools.SpiDepsApi;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.Map;

/**
 * A channel's sign status query and cancel, answered in the sign result code table.
 */
public class SignServerRequest {
    /** Code of a request that got no answer (shown as an error toast). */
    public static final int CODE_NETWORK_ERROR = -5;
    public static final String MSG_NETWORK_ERROR = "网络异常，请稍后重试";

    private final KFSignParms parms;
    /**
     * Stays null until the first request; rpc() fills it.
     */
    private SignRpc rpc;

    public SignServerRequest(KFSignParms parms) {
        this.parms = parms;
    }

    /**
     * Built once per instance on the first request and reused after that, so the constructor needs
     * no Context.
     */
    private SignRpc rpc() {
        if (rpc == null) {
            rpc = new RpcServiceFactory(SpiDepsApi.getAppContext()).newRpcService(SignRpc.class, SignRpc.BASE_URL);
        }
        return rpc;
    }

    public void querySignStatus(int channelId, int cmbParam, QuerySignStatusCallback callback) {
        Map<String, Object> map = SignServerImpl.params(parms);
        map.put("channel_id", channelId);
        // cmb_param is passed through as given; the same base parameters and token rule as
        // SignServerImpl apply.
        map.put("cmb_param", cmbParam);
        rpc().querySignStatus(map, new Answer(callback));
    }

    public void cancelSign(int channelId, QuerySignStatusCallback callback) {
        Map<String, Object> map = SignServerImpl.params(parms);
        map.put("channel_id", channelId);
        rpc().cancelSign(map, new Answer(callback));
    }

    private static final class Answer implements RpcService.Callback<SignStatus> {
        private final QuerySignStatusCallback callback;

        Answer(QuerySignStatusCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(SignStatus status) {
            if (status == null) {
                // An empty body is reported like a network failure, so the caller gets -5 instead
                // of a null reply.
                onFailure(null);
            } else {
                callback.onResult(status.errNo, status.errMsg, status.data);
            }
        }

        @Override
        public void onFailure(IOException e) {
            // The exception itself is dropped, and data is always null on this path.
            callback.onResult(CODE_NETWORK_ERROR, MSG_NETWORK_ERROR, null);
        }
    }
}
