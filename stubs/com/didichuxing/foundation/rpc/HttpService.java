// Stand-in for the RPC framework of the SDK (outside code): an HTTP RPC interface and its callback.
package com.didichuxing.foundation.rpc;

public interface HttpService extends RpcService {

    interface HttpCallback<T> extends RpcService.Callback<T> {
    }
}
