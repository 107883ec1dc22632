/*
 * A single shared click listener: it ignores a tap that ClickUtils reports as a fast double click,
 * and otherwise asks OnlineStateService to switch the online state.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter;

import android.view.View;

import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.tools.utils.ClickUtils;

/**
 * The panel's go-offline button: switches the online state (online to offline).
 */
public enum ClickListeners implements View.OnClickListener {
    INSTANCE;

    @Override
    public void onClick(View v) {
        if (ClickUtils.ClickFilter.isFastDoubleClick()) {
            return;
        }
        OnlineStateService.getInstance().switchOnlineState();
    }
}
