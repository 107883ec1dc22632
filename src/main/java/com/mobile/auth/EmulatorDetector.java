/*
 * isEmulator joins three checks with ||, cheapest first: Build strings, then one system property
 * read by reflection, then file existence. The first true ends the check.
 */
package com.mobile.auth;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Whether the app runs in an emulator. Reads: the build marks of emulator images (fingerprint,
 * model, brand, device, product, hardware, manufacturer), the system property ro.kernel.qemu and the
 * QEMU device files. Under Robolectric every build value is "robolectric", the property is unset
 * and the files don't exist on the host, so the answer there is false.
 */
public class EmulatorDetector {
    private static final String[] QEMU_FILES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props"};

    public static boolean isEmulator(Context context) {
        // The property must be exactly "1"; a null from a failed read counts as unset.
        return byBuild() || "1".equals(property("ro.kernel.qemu")) || hasQemuFile();
    }

    private static boolean byBuild() {
        // String.valueOf turns a null Build field into "null", so none of the string tests can
        // throw.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        String hardware = String.valueOf(Build.HARDWARE);
        // One matching mark is enough, except brand and device, which must both start with
        // "generic".
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || fingerprint.contains("vbox")
                || fingerprint.contains("test-keys")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"))
                || product.equals("sdk") || product.equals("google_sdk") || product.startsWith("sdk_gphone") || product.contains("vbox86p")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox86");
    }

    private static String property(String name) {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure, from lookup to call, yields null.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean hasQemuFile() {
        // Only existence is checked, and the first path found ends the loop.
        for (String path : QEMU_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
