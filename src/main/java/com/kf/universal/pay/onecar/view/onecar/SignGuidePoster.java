/*
 * Holds one sign-guide request and, when run, asks the panel to show the guide.
 */
package com.kf.universal.pay.onecar.view.onecar;

import com.kf.universal.pay.sdk.method.model.SignGuideModel;

/**
 * Runs a channel's sign guide once the panel's queued work is done.
 */
class SignGuidePoster implements Runnable {
    final UniversalPayOneCarView view;
    final SignGuideModel item;
    final int channelId;
    final boolean editOnly;

    SignGuidePoster(UniversalPayOneCarView view, SignGuideModel item, int channelId, boolean editOnly) {
        this.view = view;
        this.item = item;
        this.channelId = channelId;
        this.editOnly = editOnly;
    }

    @Override
    public void run() {
        // Nothing shows for a null guide or an edit-only request; third-party taps always pass
        // false.
        if (item != null && !editOnly) {
            view.showSignGuide(item);
        }
    }
}
