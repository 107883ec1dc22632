/*
 * Reports the device as rooted when the build tags contain "test-keys" or any listed su or
 * Superuser path exists. The tag check runs first, and the first hit ends the search.
 */
package com.mobile.auth;

import android.os.Build;

import java.io.File;

/**
 * Whether the device is rooted. Reads: the build tags (a build signed with test-keys) and the places
 * a su binary or the Superuser app lie on a rooted Android device. Under Robolectric the build tags
 * are "robolectric" and none of these paths exist on the host, so the answer there is false.
 */
public class RootDetector {
    private static final String[] PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/bin/failsafe/su", "/system/sd/xbin/su", "/system/usr/we-need-root/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su",
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk"};

    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : PATHS) {
            // Only existence is tested; the file is not read or run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
