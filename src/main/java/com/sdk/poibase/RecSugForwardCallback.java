/*
 * Delivers an RpcRecSug response to the listener unchanged, without writing the recommendation
 * cache. IO failures go to onError, and a null listener drops both outcomes.
 */
package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.poibase.model.ModelResultCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;

class RecSugForwardCallback implements RpcService.Callback {

    final MapService service;
    final ModelResultCallback callback;

    RecSugForwardCallback(MapService service, ModelResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // A response that is not an RpcRecSug throws ClassCastException here.
        onRecSugForward((RpcRecSug) object);
    }

    public void onRecSugForward(RpcRecSug recSug) {
        if (callback != null) {
            callback.onResult(recSug);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

}
