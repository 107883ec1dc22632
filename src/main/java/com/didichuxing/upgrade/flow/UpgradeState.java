/*
 * Holds static settings read across the upgrade flow: download status and progress, paths, retry
 * limit, UI helpers and extra params. It also declares callback interfaces that the host app
 * implements and assigns to the matching static provider fields. The fields are plain mutable
 * statics, and RetryReportTask reads uidProvider only after a null check, so providers may be left
 * unset.
 */
package com.didichuxing.upgrade.flow;

import java.util.Map;

import com.didichuxing.upgrade.ui.DialogHelper;
import com.didichuxing.upgrade.ui.DownloadConfig;
import com.didichuxing.upgrade.ui.UpgradeTheme;

/**
 * Global upgrade settings and the providers supplied by the host app.
 */
public class UpgradeState {

  public static boolean downloading = false;
  public static DownloadConfig downloadConfig;
  public static double downloadProgress;
  public static Map<String, String> extraParams;
  /**
   * Path fields start as empty strings rather than null.
   */
  public static String apkPath = "";
  public static String cachePath = "";
  public static int retryLimit = 2;
  public static DownloadListener downloadListener;
  public static UpgradeTheme uiTheme;
  public static SavePathProvider savePathProvider;
  public static FileNameProvider fileNameProvider;
  public static DownloadUrlProvider downloadUrlProvider;
  public static VersionNameProvider versionNameProvider;
  public static AppNameProvider appNameProvider;
  public static VersionCodeProvider versionCodeProvider;
  public static ApkMd5Provider apkMd5Provider;
  public static DescriptionProvider descriptionProvider;
  /**
   * RetryReportTask adds a uid to its analytics params only when this is set.
   */
  public static UidProvider uidProvider;
  public static DialogHelper dialogHelper;

  // ---- Provider Interfaces ----

  public interface SavePathProvider {
    String getSavePath();
  }

  public interface FileNameProvider {
    String getFileName();
  }

  public interface DownloadUrlProvider {
    String getDownloadUrl();
  }

  public interface VersionNameProvider {
    String getVersionName();
  }

  public interface AppNameProvider {
    String getAppName();
  }

  public interface VersionCodeProvider {
    int getVersionCode();
  }

  public interface ApkMd5Provider {
    String getApkMd5();
  }

  public interface DescriptionProvider {
    String getDescription();
  }

  public interface UidProvider {
    String getUid();
  }

  /**
   * Unlike the single-value providers, this exposes several download details together: status,
   * package name, checksum and error message.
   */
  public interface DownloadListener {
    int getStatus();
    String getPackageName();
    String getChecksum();
    String getErrorMessage();
  }
}
