/*
 * Three checks run in order, and the first hit answers true: the platform's default proxy, then
 * the global setting, then the JVM properties.
 */
package com.mobile.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Whether traffic goes through a proxy. Reads: the system's default proxy (ConnectivityManager), the
 * global HTTP proxy setting and the JVM's http(s).proxyHost properties. Under Robolectric no proxy
 * is set unless the host JVM's properties name one, so the answer there is false.
 */
public class ProxyDetector {

    public static boolean isProxy(Context context) {
        // getDefaultProxy exists only from API 23, so older devices go straight to the setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
            if (proxy != null && !TextUtils.isEmpty(proxy.getHost())) {
                return true;
            }
        }
        String global = Settings.Global.getString(context.getContentResolver(), Settings.Global.HTTP_PROXY);
        // A value that begins with ':' has a port but no host, so it doesn't count as a proxy.
        if (!TextUtils.isEmpty(global) && !global.startsWith(":")) {
            return true;
        }
        // Either property set to non-empty text counts.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost")) || !TextUtils.isEmpty(System.getProperty("https.proxyHost"));
    }
}
