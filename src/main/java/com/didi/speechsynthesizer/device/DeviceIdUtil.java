/*
 * Reads the device's ANDROID_ID setting for the request's cuid and uses "0" when the setting is
 * null or empty, so the value is never blank.
 */
package com.didi.speechsynthesizer.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The device id the synthesis request carries as {@code cuid}.
 */
public final class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    /** The device's ANDROID_ID, or "0" when it has none. */
    public static String getCuid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "0" : id;
    }
}
