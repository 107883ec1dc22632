/*
 * Receives download events: progress and errors go to DownloadTask.notifyState, and a success
 * moves the task to state 3, clears its retry state and installs the file.
 */
package com.didichuxing.upgrade.flow;

import java.io.File;

import com.didichuxing.upgrade.model.UpgradeCallback;

class DownloadCallback implements com.didichuxing.download.engine.FileDownloader.Listener {
  final DownloadTask task;
  final int[] progressHolder;
  final UpgradeCallback callback;

  DownloadCallback(DownloadTask t, int[] prgHolder, UpgradeCallback cb) {
    this.task = t;
    this.progressHolder = prgHolder;
    this.callback = cb;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onProgress(int p) {
    // progressHolder[0] keeps the last reported value, so equal or lower progress is dropped:
    // after 40, another 40 is ignored and 41 is reported.
    if (p <= progressHolder[0]) {
      return;
    }
    progressHolder[0] = p;
    DownloadTask.notifyState(task, 2, p, null);
  }

  @Override
  public void onSuccess(File file) {
    task.setState(3);
    task.retryState.reset();
    task.install(callback, file);
  }

  @Override
  public void onError(Throwable e, int failedCount) {
    // A null error is reported with an empty message.
    String errorMsg = e != null ? e.getMessage() : "";
    DownloadTask.notifyState(task, 4, failedCount, errorMsg);
  }
}
