/*
 * Writes warnings under a combined tag, so warn("sign", "query", m) logs under "sign-query".
 */
package com.didi.payment.base.util;

import android.util.Log;

/**
 * Logs of the pay SDK, tagged by module and sub tag.
 */
public final class PayLogger {

    private PayLogger() {
    }

    public static void warn(String module, String tag, String msg) {
        Log.w(module + "-" + tag, msg);
    }
}
