/*
 * Shows short toasts through one handler on the main looper, so showMessage can be called from any
 * thread. The toast is built with the application context rather than the context passed in.
 */
package com.didichuxing.upgrade.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Tells the user about the upgrade with a toast, from any thread.
 */
public final class UpgradeNotifier {

    private static final UpgradeNotifier INSTANCE = new UpgradeNotifier();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UpgradeNotifier getInstance() {
        return INSTANCE;
    }

    public void showMessage(Context context, String message) {
        main.post(() -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }
}
