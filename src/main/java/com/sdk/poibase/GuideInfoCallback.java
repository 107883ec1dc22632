/*
 * Delivers the result of a sub-place lookup to a ModelResultCallback. On success the response is
 * cast to PoiGuideInfo and passed through onGuideInfo to onResult. An IOException goes to onError,
 * and a null listener drops both outcomes.
 */
package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;
import com.sdk.poibase.model.ModelResultCallback;
import com.sdk.poibase.model.guideinfo.PoiGuideInfo;

import java.io.IOException;

class GuideInfoCallback implements RpcService.Callback {

    final MapService service;
    final ModelResultCallback callback;

    GuideInfoCallback(MapService service, ModelResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // A response of any other type throws ClassCastException before the listener is called.
        onGuideInfo((PoiGuideInfo) object);
    }

    public void onGuideInfo(PoiGuideInfo info) {
        if (callback != null) {
            callback.onResult(info);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

}
