// Stand-in for the RPC framework of the SDK (outside code): newRpcService(c, baseUrl) gives a proxy of
// the RPC interface c whose methods send HTTP requests to baseUrl + @Path over the app's client.
package com.didichuxing.foundation.rpc;

import android.content.Context;

public class RpcServiceFactory {

    public RpcServiceFactory(Context context) {
    }

    public <T extends RpcService> T newRpcService(Class<T> service, String baseUrl) {
        return RpcProxy.create(service, baseUrl);
    }
}
