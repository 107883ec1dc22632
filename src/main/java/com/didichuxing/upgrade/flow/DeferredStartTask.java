/*
 * Runnable that, when run, calls startUpgrade on the held manager with the held context and a true
 * flag.
 */
package com.didichuxing.upgrade.flow;

import android.content.Context;

class DeferredStartTask implements Runnable {
  final UpgradeManager manager;
  final Context context;

  DeferredStartTask(UpgradeManager um, Context ctx) {
    this.manager = um;
    this.context = ctx;
  }

  @Override
  public void run() {
    manager.startUpgrade(context, true);
  }
}
