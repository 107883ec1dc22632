/*
 * getPublicParams builds a new map on each call with the platform, the Android SDK level and the
 * package name, so callers may add to it freely. getParam reads a string saved in the private
 * PREFS preferences file and returns null when the key is absent.
 */
package com.kf.universal.base.utils;

import android.content.Context;
import android.os.Build;

import com.didichuxing.security.safecollector.AppInfoCollector;

import java.util.HashMap;

/**
 * The public parameters of the pay SDK's requests, and the values it keeps for the user.
 */
public final class CommonUtils {
    private static final String PREFS = "kf_universal_params";

    private CommonUtils() {
    }

    public static HashMap<String, Object> getPublicParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("package_name", AppInfoCollector.getPackageName(context));
        return params;
    }

    public static String getParam(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }
}
