/*
 * Sends text to the log under one fixed tag, or a string resource to the driver as a toast.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.ToastService;

/**
 * Messages of toggle-driven behaviour: to the log, or to the driver as a toast.
 */
public final class ApolloLogger {

    private static final String TAG = "apollo";

    private ApolloLogger() {
    }

    public static void log(String msg) {
        Logger.getInstance().info(TAG, msg);
    }

    public static void showToast(int resId) {
        // The resource is resolved through the shared context before the toast service gets the
        // text.
        ToastService.getInstance().showToast(ContextProviderService.getInstance().getContext().getString(resId));
    }
}
