/*
 * Runnable that resets the UpgradeSession and then shows the no-need-upgrade tips message with the
 * service's context.
 */
package com.didichuxing.upgrade.flow;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.util.UpgradeNotifier;
import com.didichuxing.upgrade.ui.UpgradeSession;

class UpgradeNotNeededTask implements Runnable {
  final UpgradeService service;

  UpgradeNotNeededTask(UpgradeService svc) {
    this.service = svc;
  }

  @Override
  public void run() {
    UpgradeSession.getInstance().reset();
    UpgradeNotifier.getInstance().showMessage(service.context,
            service.context.getString(R.string.no_need_upgrade_tips));
  }
}
