/*
 * Handles the confirm button: taps that ClickUtil reports as too fast are ignored; otherwise the
 * checked channel id goes to the presenter and a confirm tracking event is logged.
 */
package com.kf.universal.auth.feature.verify.view;

import android.view.View;

import com.didi.sdk.util.ClickUtil;
import com.kf.universal.base.tracking.EventTracker;

import java.util.HashMap;
import java.util.Map;

class VerifyClickListener implements View.OnClickListener {

    final UniversalVerifyView view;

    VerifyClickListener(UniversalVerifyView page) {
        this.view = page;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            // Returning here skips both the confirm and the tracking event.
            return;
        }
        view.presenter.onConfirm(view.getCheckedChannelId());
        Map<String, Object> map = new HashMap<>();
        map.put("page", "bubble");
        EventTracker.trackEvent("kf_bubble_payWay_ok_ck", map);
    }
}
