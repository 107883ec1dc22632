/*
 * An okhttp3 Call.Factory with no state of its own that hands each request to the app's shared
 * client.
 */
package com.didi.sdk.foundation.net.core;

import com.didi.sdk.foundation.net.NetClient;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The app's client as the SDKs that take an okhttp3.Call.Factory from the registry see it (the RPC
 * framework, the toggle SDK): calls go through {@link NetClient#getHttpClient()}.
 */
public final class SharedCallFactory implements Call.Factory {

    @Override
    public Call newCall(Request request) {
        // The client is fetched anew for every call rather than held, so the factory always
        // follows what NetClient currently returns.
        return NetClient.getInstance().getHttpClient().newCall(request);
    }
}
