package com.didichuxing.upgrade.ui;

/**
 * Shows the upgrade dialogs a host app supplies (UpgradeState.dialogHelper).
 */
public class DialogHelper {
}
