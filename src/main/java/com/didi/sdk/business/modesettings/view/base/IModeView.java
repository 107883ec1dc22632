package com.didi.sdk.business.modesettings.view.base;

/**
 * A mode-settings view driven by presenter P.
 */
public interface IModeView<P extends ModePresenter> extends BaseModeContract {
}
