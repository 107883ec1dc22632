/*
 * Drives one package download at a time through a single instance: a check result with a URL
 * starts it unless one is running, the downloader's callback reports back through notifyState, and
 * a failure either restarts the download under RetryState or ends it. UpgradeState holds the
 * shared flags, the package path and the progress. init must run first, since start and install
 * use its service.
 */
package com.didichuxing.upgrade.flow;

import android.content.Context;
import android.util.Log;

import com.didichuxing.download.engine.FileDownloader;
import com.didichuxing.upgrade.analytics.AnalyticsTracker;
import com.didichuxing.upgrade.model.PatchInfo;
import com.didichuxing.upgrade.model.UpgradeCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the package a check offered, retrying failures (see RetryState), and installs it.
 * States: 1 started, 2 progress, 3 done, 4 failed.
 */
public final class DownloadTask {

    private static final DownloadTask INSTANCE = new DownloadTask();

    final RetryState retryState = new RetryState();
    /**
     * A one-slot array handed to the download callback so that both sides share the progress
     * count; start resets it.
     */
    private final int[] progress = new int[1];
    private int state;
    private UpgradeService service;
    private PatchInfo patch;
    private UpgradeCallback callback;

    public static DownloadTask getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        service = new UpgradeService(context.getApplicationContext());
    }

    public void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    void setState(int state) {
        this.state = state;
    }

    void reportCheckResult(boolean force, PatchInfo info) {
        // With no offer, no URL or a download already running, the result is dropped.
        if (info == null || info.downloadUrl == null || UpgradeState.downloading) {
            return;
        }
        patch = info;
        retryState.start(info);
        start();
    }

    void reportCheckError(int errno) {
        Log.w("DownloadTask", "upgrade check failed: " + errno);
    }

    private void start() {
        UpgradeState.downloading = true;
        progress[0] = 0;
        notifyState(this, 1, 0, null);
        File dir = UpgradeState.savePathProvider != null ? new File(UpgradeState.savePathProvider.getSavePath())
                : new File(service.context.getCacheDir(), "upgrade");
        String name = UpgradeState.fileNameProvider != null ? UpgradeState.fileNameProvider.getFileName() : "upgrade.apk";
        UpgradeState.apkPath = new File(dir, name).getPath();
        FileDownloader.download(patch.downloadUrl, new File(UpgradeState.apkPath), new DownloadCallback(this, progress, callback));
    }

    static void notifyState(DownloadTask task, int state, int value, String message) {
        task.setState(state);
        // Only state 2 carries a progress value to store.
        if (state == 2) {
            UpgradeState.downloadProgress = value;
        }
        if (task.callback != null) {
            task.callback.onStateChanged(state, value, message);
        }
        if (state == 4) {
            // The callback hears the failure before a retry restarts; once retries are used up the
            // running flag clears, so the next check can start again.
            if (task.retryState.retry(message)) {
                task.start();
            } else {
                UpgradeState.downloading = false;
            }
        }
    }

    void install(UpgradeCallback callback, File file) {
        // Cleared first so that a later check result can start a new download.
        UpgradeState.downloading = false;
        service.install(file, patch);
        if (callback != null) {
            callback.onDownloaded(file);
        }
    }

    /** Reports the package a retried download is for. */
    void report(String appName, String versionName, String apkMd5) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_name", appName);
        params.put("version_name", versionName);
        params.put("apk_md5", apkMd5);
        AnalyticsTracker.getInstance().track("appupdate_download_report", params);
    }
}
