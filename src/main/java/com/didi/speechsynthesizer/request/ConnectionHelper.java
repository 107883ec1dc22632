/*
 * Passes straight through to ServerCommonUtility.isNetworkConnected, so a failed request can be
 * classed by whether any network is connected at that moment.
 */
package com.didi.speechsynthesizer.request;

import android.content.Context;

import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;

/**
 * Connection state for a synthesis request: tells a failed request with no network (3004) from
 * one that failed otherwise (3001).
 */
public class ConnectionHelper {

    public static boolean isNetworkAvailable(Context context) {
        return ServerCommonUtility.isNetworkConnected(context);
    }
}
