package com.didi.sdk.business.view.toast;

import com.didi.sdk.business.api.ToastService;

/** Shows a short toast through the app's toast provider. */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String text) {
        ToastService.getInstance().showToast(text);
    }
}
