/*
 * All three outcomes call owner.replyWithData with the same view, order id, response and
 * responder. The page therefore tells cancel, failure and success apart only through the response
 * it receives, and the msg text is not passed on. The owner, view and responder are held from
 * construction until one callback fires.
 */
package com.peltelin.driver.provider;

import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The outcome of an interrupt verification, answered to the page that asked: its order id and
 * the server's response, whatever the outcome.
 */
class VerifyCallback implements HybridServiceProviderImpl.ResultCallback {

    final HybridServiceProviderImpl owner;

    final HybridView hybridView;

    final JsResponder jsCallback;

    VerifyCallback(HybridServiceProviderImpl owner, HybridView hybridView, JsResponder jsCallback) {
        this.owner = owner;
        this.hybridView = hybridView;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onCancel(String oid, BaseNetResponse response, String msg) {
        owner.replyWithData(hybridView, oid, response, jsCallback);
    }

    @Override
    public void onFailure(String oid, BaseNetResponse response, String msg) {
        owner.replyWithData(hybridView, oid, response, jsCallback);
    }

    @Override
    public void onSuccess(String oid, BaseNetResponse response, String msg) {
        owner.replyWithData(hybridView, oid, response, jsCallback);
    }
}
