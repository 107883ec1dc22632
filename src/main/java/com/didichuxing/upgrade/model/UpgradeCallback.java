/*
 * Listener only: the state code comes in as onStateChanged's state, and the percent or failure
 * count comes in as value.
 */
package com.didichuxing.upgrade.model;

import java.io.File;

/**
 * Hears a download's states (1 started, 2 progress with its percent, 3 done, 4 failed with the
 * failure count and message) and the downloaded package.
 */
public interface UpgradeCallback {
    void onStateChanged(int state, int value, String message);

    void onDownloaded(File apk);
}
