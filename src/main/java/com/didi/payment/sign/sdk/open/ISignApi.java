/*
 * Entry points of the sign SDK, served by SignApiImpl through SignApiFactory.
 */
package com.didi.payment.sign.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.didi.payment.sign.sdk.open.callback.QuerySignStatusCallback;
import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.open.param.CancelSignParam;
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;
import com.didi.payment.sign.sdk.open.param.SignParam;

/**
 * Signing a pay channel, querying its sign status and cancelling it.
 */
public interface ISignApi {
    /**
     * Results come through the callback; a channel this SDK cannot sign answers -5 and then
     * completes.
     */
    void sign(Activity activity, SignParam param, SignCallback callback, boolean keepOpen);

    /**
     * Query and cancel both answer through QuerySignStatusCallback with a code, a message and
     * data.
     */
    void querySignStatus(Context context, QuerySignStatusParam param, QuerySignStatusCallback callback);

    void cancelSign(Context context, CancelSignParam param, QuerySignStatusCallback callback);
}
