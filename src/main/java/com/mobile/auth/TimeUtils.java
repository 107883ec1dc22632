/*
 * Formats the current time as text with millisecond precision and parses that text back to epoch
 * milliseconds. Both use the same pattern and the default time zone, so a value from now() parsed
 * on the same device gives its instant again. Also reads the package name, version name and
 * signing-certificate MD5 that requests carry, giving "" when one cannot be read.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Trace times (written as text, read back as milliseconds) and the app facts a request carries.
 */
public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String now() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
    }

    /** The milliseconds of a time written by now(); 0 for text it can't read. */
    public static long toMillis(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            // The installed version name; "" when the package manager cannot find the package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The MD5 of the app's first signing certificate, in hex; "" when the app has none. */
    public static String getSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x gives two lowercase hex digits per byte, negative bytes included (-1 gives
                // "ff"), so an MD5 yields 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
