/*
 * Handles a recommended-places response. On success it casts the result to RpcRecSug and saves its
 * country id, country code, recommendation list and result through RecSugCache. The listener then
 * gets the same object, while failures go straight to onError.
 */
package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.poibase.model.ModelResultCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;

class RecSugCallback implements RpcService.Callback {

    final MapService service;
    final ModelResultCallback callback;

    RecSugCallback(MapService service, ModelResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        onRecSug((RpcRecSug) object);
    }

    public void onRecSug(RpcRecSug recSug) {
        // A null response skips the cache, but the listener still receives null.
        if (recSug != null) {
            RecSugCache.save(recSug.countryId, recSug.countryCode, recSug.rec_poi_list, recSug.result);
        }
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
