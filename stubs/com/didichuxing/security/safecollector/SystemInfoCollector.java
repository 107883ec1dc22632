// Stand-in for the security SDK's system-info collector (outside code): version name and code of
// the app's package, and the device model from Build.
package com.didichuxing.security.safecollector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class SystemInfoCollector {

    private SystemInfoCollector() {}

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info != null ? info.versionName : "";
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info != null ? String.valueOf(info.getLongVersionCode()) : "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
