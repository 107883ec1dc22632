/*
 * Callers may be on any thread, since the toast is posted through ThreadUtils.runOnUiThread. The
 * application context is used, so the toast does not rely on an activity staying alive.
 */
package com.peltelin.driver.provider;

import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.peltelin.driver.app.DriverApplication;

/**
 * The provider of ToastService: a short system toast on the main thread; empty text shows none.
 */
public class ToastServiceImpl implements ToastServiceProvider {

    @Override
    public void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> Toast.makeText(DriverApplication.getInstance(), text, Toast.LENGTH_SHORT).show());
    }
}
