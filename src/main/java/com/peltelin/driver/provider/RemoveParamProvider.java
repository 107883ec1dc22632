/*
 * Registered as a request-parameter provider but supplies no removal operations: queryByUri
 * answers null for every URI, and listAll returns null rather than an empty list.
 */
package com.peltelin.driver.provider;

import android.net.Uri;

import com.didi.sdk.foundation.net.biz.RequestParamsController;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.List;

@ServiceProvider(value = RequestParamsController.ParamProvider.class)
public class RemoveParamProvider implements RequestParamsController.ParamProvider {
    @Override // com.didi.sdk.foundation.net.biz.RequestParamsController.ParamProvider
    public RequestParamsController.Config.RemoveParamOpI queryByUri(Uri uri) {
        return null;
    }

    @Override // com.didi.sdk.foundation.net.biz.RequestParamsController.ParamProvider
    public List<RequestParamsController.Config.RemoveParamOpI> listAll() {
        return null;
    }
}
