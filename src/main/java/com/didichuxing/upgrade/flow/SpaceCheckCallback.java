/*
 * Handles the outcome of an upgrade check, and both callbacks clear the manager's checking flag
 * and reset the UpgradeSession. A result with a download URL stops with a message when free space
 * is too low. Otherwise a forced check that needs no upgrade shows the tips message, and every
 * other result goes to the downloader's reportCheckResult. Errors go to reportCheckError, and the
 * tips message is shown only for forced checks.
 */
package com.didichuxing.upgrade.flow;

import android.content.Context;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.model.PatchInfo;
import com.didichuxing.upgrade.net.UpgradeChecker.DownloadCheckListener;
import com.didichuxing.upgrade.util.StorageChecker;
import com.didichuxing.upgrade.util.UpgradeNotifier;
import com.didichuxing.upgrade.ui.UpgradeSession;

class SpaceCheckCallback implements DownloadCheckListener {
  final UpgradeManager manager;
  final Context context;
  final boolean forceCheck;

  SpaceCheckCallback(UpgradeManager um, Context ctx, boolean force) {
    this.manager = um;
    this.context = ctx;
    this.forceCheck = force;
  }

  @Override
  public void onCheckResult(PatchInfo info) {
    this.manager.checking = false;
    UpgradeSession.getInstance().reset();

    // 100 MB of free storage required
    boolean spaceOk = StorageChecker.hasEnoughSpace(104857600L);
    // Low space stops the flow when there is a download URL; without a URL the flow continues.
    if (!spaceOk && info != null && info.downloadUrl != null) {
      UpgradeNotifier.getInstance().showMessage(this.context,
              this.context.getString(R.string.space_not_enough));
      return;
    }

    // Without forceCheck the isUpgradeNeeded call is skipped, so the result is always reported.
    if (forceCheck && !UpgradeManager.isUpgradeNeeded(manager, info, forceCheck)) {
      UpgradeNotifier.getInstance().showMessage(this.context,
              this.context.getString(R.string.no_need_upgrade_tips));
    } else {
      manager.downloader.reportCheckResult(forceCheck, info);
    }
  }

  @Override
  public void onCheckError(int i) {
    manager.downloader.reportCheckError(i);
    this.manager.checking = false;
    UpgradeSession.getInstance().reset();
    if (forceCheck) {
      UpgradeNotifier.getInstance().showMessage(this.context,
              this.context.getString(R.string.no_need_upgrade_tips));
    }
  }
}
