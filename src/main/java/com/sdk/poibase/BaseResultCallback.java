/*
 * Turns an untyped RPC callback into calls on a ModelResultCallback. On success the response is
 * cast to HttpResultBase and passed through onBaseResult to onResult. An IOException goes to
 * onError, and a null listener makes both outcomes silent.
 */
package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.ModelResultCallback;

import java.io.IOException;

class BaseResultCallback implements RpcService.Callback {

    final MapService service;
    final ModelResultCallback callback;

    BaseResultCallback(MapService service, ModelResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // A response that is not an HttpResultBase throws ClassCastException here, before the
        // listener is reached.
        onBaseResult((HttpResultBase) object);
    }

    public void onBaseResult(HttpResultBase result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

}
