package com.didichuxing.upgrade.ui;

/**
 * Download settings a host app supplies (UpgradeState.downloadConfig).
 */
public class DownloadConfig {
}
