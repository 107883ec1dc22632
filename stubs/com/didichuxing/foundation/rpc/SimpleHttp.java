// Stand-in for the RPC framework of the SDK (outside code): create(c, url) gives a proxy of the HTTP
// RPC interface c, as RpcServiceFactory does.
package com.didichuxing.foundation.rpc;

import android.content.Context;

public class SimpleHttp {

    public SimpleHttp(Context context) {
    }

    public <T> T create(Class<T> service, String url) {
        return RpcProxy.create(service, url);
    }
}
