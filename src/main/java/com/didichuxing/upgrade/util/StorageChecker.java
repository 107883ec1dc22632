/*
 * hasEnoughSpace compares the bytes available to the app on the data directory's file system with
 * the needed size. A path that StatFs cannot read counts as not enough space.
 */
package com.didichuxing.upgrade.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the data partition, where the package is downloaded.
 */
public final class StorageChecker {

    private StorageChecker() {
    }

    public static boolean hasEnoughSpace(long bytes) {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() >= bytes;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
