package com.didi.sdk.business.modesettings.view.base;

/**
 * What every mode-settings view offers its presenter.
 */
public interface BaseModeContract {
}
