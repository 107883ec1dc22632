package com.didichuxing.upgrade.ui;

/**
 * The look of the upgrade screens a host app supplies (UpgradeState.uiTheme).
 */
public class UpgradeTheme {
}
