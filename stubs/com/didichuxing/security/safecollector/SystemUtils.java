// Stand-in for the security SDK's device-info helper (outside code): the device model from Build.
package com.didichuxing.security.safecollector;

import android.os.Build;

public final class SystemUtils {

    private SystemUtils() {}

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
