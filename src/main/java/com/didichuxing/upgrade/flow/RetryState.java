/*
 * Keeps the retry bookkeeping for one download. start fills Info from the patch and from
 * UpgradeState's app name provider and extra params, and zeroes the count. retry then counts
 * attempts against UpgradeState.retryLimit and posts a RetryReportTask on the main looper for each
 * accepted one. reset zeroes the count again.
 */
package com.didichuxing.upgrade.flow;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.upgrade.model.PatchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Retry bookkeeping of the current download: a failed download is tried again up to
 * UpgradeState.retryLimit times, each retry reported.
 */
class RetryState {

    static final class Info {
        String appName;
        String versionName;
        String apkMd5;
        Map<String, String> extraParams = new HashMap<>();
        int retryTimes;
    }

    final Info info = new Info();
    private final Handler main = new Handler(Looper.getMainLooper());

    void start(PatchInfo patch) {
        info.appName = UpgradeState.appNameProvider != null ? UpgradeState.appNameProvider.getAppName() : null;
        info.versionName = patch.versionName;
        info.apkMd5 = patch.apkMd5;
        info.extraParams = UpgradeState.extraParams != null ? UpgradeState.extraParams : new HashMap<>();
        info.retryTimes = 0;
    }

    /** Counts one more retry and reports it; false once the limit is reached. */
    boolean retry(String reason) {
        // With retryLimit 3, calls one to three pass and raise retryTimes to 3, and the fourth
        // returns false with the count left at 3; a limit of 0 or below refuses every retry.
        if (info.retryTimes >= UpgradeState.retryLimit) {
            return false;
        }
        info.retryTimes++;
        main.post(new RetryReportTask(this, reason));
        return true;
    }

    void reset() {
        info.retryTimes = 0;
    }
}
