// Stand-in for the common UI library's toast helper (outside code): every kind shows a plain toast.
package com.didi.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, String text) {
        showShort(context, text);
    }

    public static void showErrorToast(Context context, String text) {
        showShort(context, text);
    }

    public static void showSuccess(Context context, String text) {
        showShort(context, text);
    }

    public static void showInfo(Context context, String text) {
        showShort(context, text);
    }

    public static void showShort(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
