/*
 * Static helpers: a plain byte-pattern search and a range copy, for cutting the multipart reply at
 * its boundaries, plus a connectivity check through ConnectivityManager.
 */
package com.didi.speechsynthesizer.publicutility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;

/**
 * Byte search and copy for the multipart reply, and the network check before a request.
 */
public final class ServerCommonUtility {

    private ServerCommonUtility() {
    }

    /** Index of the first occurrence of pattern in data at or after from, or -1. */
    public static int indexOf(byte[] data, byte[] pattern, int from) {
        // An empty pattern matches at from itself, clamped to 0, as long as from is not past the
        // end. For example, on 5 bytes from = 3 gives 3 and from = 6 gives -1.
        if (pattern.length == 0) {
            return from <= data.length ? Math.max(from, 0) : -1;
        }
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The bytes from start (inclusive) to end (exclusive). */
    public static byte[] copyBytesOfRange(byte[] data, int start, int end) {
        // Throws if start > end or if start is outside the array. An end past the array pads the
        // copy with zero bytes.
        return Arrays.copyOfRange(data, start, end);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the connectivity service is missing, the device counts as having no network.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the device is offline. Connecting states also count as offline,
        // because isConnected is false for them.
        return info != null && info.isConnected();
    }
}
