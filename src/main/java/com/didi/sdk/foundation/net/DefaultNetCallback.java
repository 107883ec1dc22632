/*
 * Being a NetCallback<String>, resultType resolves String, so the raw body arrives unparsed. Only
 * an envelope with errno ≠ 0, an HTTP error or a network error reaches onFailure.
 */
package com.didi.sdk.foundation.net;

/**
 * Callback of fire-and-forget requests: the raw reply or the failure only goes to the log.
 */
public class DefaultNetCallback implements NetCallback<String> {

    @Override
    public void onSuccess(String tag, String response) {
        NetHelper.log("request done: " + tag);
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        NetHelper.log("request failed: " + tag + " " + response);
    }
}
