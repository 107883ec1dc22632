// Stand-in for the security SDK's collector (outside code): the collector id is the device id
// (Settings.Secure.ANDROID_ID of the app's context), "" when there is none.
package com.didichuxing.security.safecollector;

import com.didi.sdk.tools.utils.DeviceUtils;

public final class SafeCollector {

    private SafeCollector() {}

    public static String getCollectorId() {
        return DeviceUtils.getDeviceId();
    }
}
