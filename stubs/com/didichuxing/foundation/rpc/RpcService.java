// Stand-in for the RPC framework of the SDK (outside code): the marker of an RPC interface and the
// callback its methods take; RpcServiceFactory and SimpleHttp build the working proxies.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {

    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
