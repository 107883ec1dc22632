/*
 * Records a download retry: if the retry info has an app name, it asks DownloadTask to report the
 * name, version and MD5, then sends an appupdate_download_retry analytics event.
 */
package com.didichuxing.upgrade.flow;

import java.util.HashMap;
import java.util.Map;

import com.didichuxing.upgrade.analytics.AnalyticsTracker;

class RetryReportTask implements Runnable {
  final RetryState state;
  final String reason;

  RetryReportTask(RetryState rs, String r) {
    this.state = rs;
    this.reason = r;
  }

  @Override
  public void run() {
    if (this.state.info.appName != null) {
      DownloadTask.getInstance().report(this.state.info.appName, this.state.info.versionName, this.state.info.apkMd5);
    }
    // The extra params are copied first, so retry_reason, retry_times and uid overwrite any keys
    // of the same name.
    Map<String, Object> params = new HashMap<>();
    params.putAll(this.state.info.extraParams);
    params.put("retry_reason", this.reason);
    params.put("retry_times", this.state.info.retryTimes);
    if (UpgradeState.uidProvider != null) {
      params.put("uid", UpgradeState.uidProvider.getUid());
    }
    AnalyticsTracker.getInstance().track("appupdate_download_retry", params);
  }
}
