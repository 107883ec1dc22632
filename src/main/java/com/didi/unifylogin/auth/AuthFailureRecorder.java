/*
 * Keeps one static day stamp and count under the class lock. recordFailure restarts the count when
 * the local date string changes, and readers report zero for a stamp from an earlier day.
 */
package com.didi.unifylogin.auth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts one-key (third-party token) failures per day: a count is available only for the day it was
 * recorded on; a new day starts from zero.
 */
public final class AuthFailureRecorder {
    private static String day;
    private static int count;

    private AuthFailureRecorder() {
    }

    private static String today() {
        // A new SimpleDateFormat is made per call, because that class is not thread-safe. The
        // default time zone decides where a day ends, so failures just before and just after local
        // midnight fall on different days.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static synchronized void recordFailure() {
        String now = today();
        // day is null at start and after reset, and null never equals a date string, so the first
        // failure always starts a fresh count at 1.
        if (!now.equals(day)) {
            day = now;
            count = 0;
        }
        count++;
    }

    /** Whether the count is today's. */
    public static synchronized boolean isAvailable() {
        return today().equals(day);
    }

    public static synchronized int getFailureCount() {
        return isAvailable() ? count : 0;
    }

    public static synchronized void reset() {
        day = null;
        count = 0;
    }
}
