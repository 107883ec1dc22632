/*
 * isHooked runs four checks joined by ||: class lookups, installed apps, the current stack, then
 * the memory map. The first true ends it, so later checks run only when earlier ones find nothing.
 * Each check turns its own errors into false rather than throwing.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Whether a hook framework (Xposed and its forks, Substrate, Frida) reaches this process. Reads:
 * whether the framework's classes load, whether one of its manager apps is installed, whether its
 * frames stand in the current stack, and whether its libraries are mapped (/proc/self/maps).
 * Under Robolectric the classes are absent, no such app is installed and the maps are the host
 * JVM's, so the answer there is false; a hook itself can't be shown on this host.
 */
public class HookDetector {
    private static final String[] CLASSES = {
            "de.robv.android.xposed.XposedBridge", "de.robv.android.xposed.XposedHelpers", "com.saurik.substrate.MS"};
    private static final String[] PACKAGES = {
            "de.robv.android.xposed.installer", "org.meowcat.edxposed.manager", "org.lsposed.manager",
            "com.saurik.substrate", "io.va.exposed"};
    private static final String[] FRAMES = {"de.robv.android.xposed", "com.saurik.substrate"};
    private static final String[] LIBRARIES = {"XposedBridge.jar", "libsubstrate", "frida", "libriru", "liblspd"};

    public static boolean isHooked(Context context) {
        return hasClass() || hasPackage(context) || inStack() || inMaps();
    }

    private static boolean hasClass() {
        for (String name : CLASSES) {
            try {
                // Passing false for initialize runs no static code, and the system class loader is
                // asked rather than the app's.
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                // Finding any one class is enough.
                return true;
            } catch (ClassNotFoundException | LinkageError e) {
                // not loaded in this process
            }
        }
        return false;
    }

    private static boolean hasPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String name : PACKAGES) {
            try {
                // Flag 0 asks for no extra info, and a missing app throws, so the loop moves on.
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    private static boolean inStack() {
        // A fresh Throwable captures the calling thread's stack as it stands at this call, so only
        // frames running now are seen.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            for (String frame : FRAMES) {
                // Prefix match, so a class in any subpackage counts.
                if (element.getClassName().startsWith(frame)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean inMaps() {
        // try-with-resources closes the reader on every path, the early return included.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String library : LIBRARIES) {
                    // Plain substring match on each line, so any mapped path containing "frida"
                    // counts; a read error ends with false.
                    if (line.contains(library)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // no maps to read
        }
        return false;
    }
}
