package com.didi.sdk.business.api;

import android.content.Context;

/**
 * The app's floating window over other apps and the system permission it needs.
 */
public interface FloatWindowServiceProvider {

    /** Whether the app may draw over other apps. */
    boolean hasPermission();

    /** Takes the floating window down. */
    void hideFloatWindow();

    /** Opens the system page that grants drawing over other apps; a null context means the app's. */
    void openPermissionSettings(Context context);
}
